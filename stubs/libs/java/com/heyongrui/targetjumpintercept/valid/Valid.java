/* Stand-in for heyongrui targetjumpintercept (not served here): a condition for SingleCall:
   check() says whether it holds; doValid() starts making it hold (for example opens the login
   screen, after which the caller calls SingleCall.getInstance().doCall() again). */
package com.heyongrui.targetjumpintercept.valid;

public interface Valid {
    boolean check();

    void doValid();
}
