/* Stand-in for the MacaoPass pay SDK WildcardMapTypeToken (com.pelsaro.pay.sdk.util; not served
 * here): the Gson type HashMap<String, ?> for GsonUtils. */
package com.pelsaro.pay.sdk.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WildcardMapTypeToken extends TypeToken<HashMap<String, ?>> {
}
