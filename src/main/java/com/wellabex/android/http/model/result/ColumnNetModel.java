/*
 * Network result model whose BaseNetModel payload is one ColumnDataBean.
 */
package com.wellabex.android.http.model.result;

import com.wellabex.android.http.model.result.bean.ColumnDataBean;

public class ColumnNetModel extends BaseNetModel<ColumnDataBean>  {

}
