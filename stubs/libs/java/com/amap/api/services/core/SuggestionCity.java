/* Stand-in for AMap search SuggestionCity (com.amap.api.services.core; AMap search can't run here):
 * the stand-in search suggests no other cities, so none is ever made. */
package com.amap.api.services.core;

public class SuggestionCity {
}
