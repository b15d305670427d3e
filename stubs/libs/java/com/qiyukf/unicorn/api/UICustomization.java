/* Stand-in for Qiyu UICustomization (com.qiyukf.unicorn.api; not served here): the chat screen's look,
 * as fields the app sets. */
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public boolean titleCenter;
    public int topTipBarBackgroundColor;
    public int topTipBarTextColor;
    public int msgBackgroundColor;
    public String leftAvatar;
    public String rightAvatar;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public int audioMsgAnimationLeft;
    public int audioMsgAnimationRight;
    public int tipsTextColor;
    public int buttonBackgroundColorList;
}
