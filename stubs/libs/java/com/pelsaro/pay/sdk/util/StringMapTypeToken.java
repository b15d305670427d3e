/* Stand-in for the MacaoPass pay SDK StringMapTypeToken (com.pelsaro.pay.sdk.util; not served
 * here): the Gson type HashMap<String, String> for GsonUtils. */
package com.pelsaro.pay.sdk.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
