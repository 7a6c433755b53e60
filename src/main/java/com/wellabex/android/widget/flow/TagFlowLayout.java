/*
 * Turns a TagAdapter into selectable tags arranged by FlowLayout. Each tag view is wrapped in a
 * TagView whose checked state drives the selection styling, and selectedPositions mirrors which
 * wrappers are checked. Both setAdapter and notifyDataChanged clear the selection, rebuild every
 * wrapper and restore the adapter's pre-checked positions. Clicks go first to the optional tag
 * click listener, then through the selection rules, and the select listener gets a copy of the
 * result.
 */
package com.wellabex.android.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 可选择的标签流式布局。点击标签切换选中状态（标签视图得到 checked/selected 状态），
 * 最多可选 {@link #setMaxSelectCount(int)} 个，-1 为不限。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    /**
     * Insertion-ordered positions of checked tags. Child index equals tag position because all
     * views are removed and the wrappers are then added in adapter order.
     */
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            // Lets the tag view take the wrapper's checked and selected state, so its selectors
            // react to clicks on the wrapper.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            MarginLayoutParams lp = tagParams instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tagParams)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Tags without their own margins get 5 dp on every side, e.g. 15 px at density 3.
            if (!(tagParams instanceof MarginLayoutParams)) {
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
            }
            container.setLayoutParams(lp);
            container.addView(tagView, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(container);
            // Only positions below the adapter count are honoured; pre-checked positions beyond it
            // are ignored.
            if (preChecked.contains(i)) {
                container.setChecked(true);
                selectedPositions.add(i);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked((TagView) v, position);
                }
            });
        }
    }

    private void onTagClicked(TagView view, int position) {
        // A listener that returns true consumes the click and leaves the selection unchanged; it
        // receives the tag view, not the wrapper.
        if (onTagClickListener != null && onTagClickListener.onTagClick(view.getChildAt(0), position, this)) {
            return;
        }
        if (view.isChecked()) {
            view.setChecked(false);
            selectedPositions.remove(position);
        } else if (maxSelectCount == 1 && selectedPositions.size() == 1) {
            // In single-select mode the selection is swapped rather than the click refused: with
            // tag 2 checked, clicking tag 5 unchecks 2 and checks 5.
            Integer previous = selectedPositions.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selectedPositions.clear();
            view.setChecked(true);
            selectedPositions.add(position);
        } else if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount) {
            // Reached only with a positive limit that is already met. The click is ignored and no
            // listener fires; a limit of zero or below never blocks.
            return;
        } else {
            view.setChecked(true);
            selectedPositions.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    public void setMaxSelectCount(int count) {
        // A negative count means unlimited and never clears. Example: with three tags checked and
        // a new limit of 2, all three are unchecked rather than trimmed.
        if (count >= 0 && selectedPositions.size() > count) {
            // 已选数目超过新的上限时清空选择
            for (Integer position : selectedPositions) {
                ((TagView) getChildAt(position)).setChecked(false);
            }
            selectedPositions.clear();
        }
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedPositions);
    }

    @Override
    public void onChanged() {
        // The selection is rebuilt from the adapter's pre-checked set, so clicks made since then
        // are lost.
        selectedPositions.clear();
        changeAdapter();
    }

    /** 包住每个标签视图，提供选中状态 */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved so the checked state can be merged into the array.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                // Also sets selected, so drawables keyed on either state_checked or state_selected
                // respond.
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
