/* Stand-in for the MacaoPass pay SDK ObjectMapTypeToken (com.pelsaro.pay.sdk.util; not served
 * here): the Gson type HashMap<String, Object> for GsonUtils. */
package com.pelsaro.pay.sdk.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ObjectMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
