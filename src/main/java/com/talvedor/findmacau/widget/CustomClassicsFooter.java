/*
 * Keeps ClassicsFooter's look and behaviour unchanged and offers only the Context constructor, so
 * instances are created in code rather than inflated.
 */
package com.talvedor.findmacau.widget;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Load-more footer of the hotel list; the classic text footer, built in code.
 */
public class CustomClassicsFooter extends ClassicsFooter {

    public CustomClassicsFooter(Context context) {
        super(context);
    }
}
