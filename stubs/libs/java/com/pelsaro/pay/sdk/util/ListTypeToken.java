/* Stand-in for the MacaoPass pay SDK ListTypeToken (com.pelsaro.pay.sdk.util; not served
 * here): the Gson type List<?> for GsonUtils. */
package com.pelsaro.pay.sdk.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListTypeToken extends TypeToken<List<?>> {
}
