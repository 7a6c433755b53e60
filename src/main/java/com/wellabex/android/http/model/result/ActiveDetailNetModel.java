/*
 * Network result model whose BaseNetModel payload is a single ActiveDetail.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.bean.ActiveDetail;

public class ActiveDetailNetModel extends BaseNetModel<ActiveDetail> {}
