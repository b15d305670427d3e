/*
 * Screen that hosts a single StoreFragment for one destination id read from the launch intent,
 * with the fragment's second argument set to true.
 */
package com.talvedor.findmacau.overseastrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.store.fragment.StoreFragment;

/**
 * 海外旅行: the store page of one overseas destination, with its back button shown.
 */
public class OverseasTravelActivity extends BaseActivity {

    public static void launchActivity(Context context, int destinationId) {
        Intent intent = new Intent(context, OverseasTravelActivity.class);
        intent.putExtra("destination_id", destinationId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overseas_travel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment is added only on first creation; after a recreate the restored fragment is
        // kept, so a second copy is not stacked on top.
        if (savedInstanceState == null) {
            // A missing extra gives 0, which still reaches the fragment as its destination id.
            int destinationId = getIntent().getIntExtra("destination_id", 0);
            loadRootFragment(R.id.container, StoreFragment.newInstance(destinationId, true));
        }
    }
}
