/* Stand-in for the MacaoPass pay SDK OrderSignBean (com.pelsaro.pay.sdk.bean; not served here). The
 * first commit's OrderSignBean$BizContentHead and OrderSignBean$BizContentHead$GoodsDetailHead are
 * top-level classes whose names contain '$' and take this bean in their constructors; they compile
 * as they are. This class therefore declares no nested BizContentHead/GoodsDetailHead (that would
 * give the same class-file names twice), and no fields, since nothing reads any. */
package com.pelsaro.pay.sdk.bean;

import java.io.Serializable;

public class OrderSignBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
