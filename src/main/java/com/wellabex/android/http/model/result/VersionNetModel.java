/*
 * Network result model whose BaseNetModel payload is a single Version.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Version;

public class VersionNetModel extends BaseNetModel<Version> {}
