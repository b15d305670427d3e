/* Stand-in for heyongrui targetjumpintercept (not served here): the action SingleCall runs once its
   validations pass. */
package com.heyongrui.targetjumpintercept.action;

public interface Action {
    void call();
}
