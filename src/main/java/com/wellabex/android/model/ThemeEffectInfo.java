package com.wellabex.android.model;

/**
 * A theme unpacked from the built-in theme zip; it is stored like any other theme.
 */
public class ThemeEffectInfo extends VideoDetail {

	private boolean builtIn;

	public boolean isBuiltIn() {
		return builtIn;
	}

	public void setBuiltIn(boolean builtIn) {
		this.builtIn = builtIn;
	}

	/**
	 * Writes the filter id, so getFilterId and getDescription both return this id.
	 */
	public void setId(String id) {
		setFilterId(id);
	}
}
