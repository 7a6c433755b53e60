/*
 * Network result model whose BaseNetModel payload is a list of Active.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.Active;

import java.util.List;

public class ActiveNetModel extends BaseNetModel<List<Active>> {}
