package com.veltavel.chinlab.studychinese.model;

import com.veltavel.chinlab.bean.HttpBaseBean;

/**
 * Reply of Register_BindAccount.php. Callers read only the state; a successful bind is "100000",
 * which the converter delivers as an error.
 */
public class BindingBean extends HttpBaseBean {
}
