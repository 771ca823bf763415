/*
 * Confirm handler for the clear-cache dialog: it clears the cache, writes the new cache size into
 * the settings row and shows a success toast.
 */
package com.branelor.client.main;

import android.content.DialogInterface;

import com.branelor.client.R;
import com.branelor.client.util.CacheUtil;
import com.branelor.client.util.ToastUtils;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment owner;

    ClearCacheConfirmListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            // An exception at any step skips the steps after it and shows the failure toast
            // instead. If the size lookup fails, the label keeps its old value even though the
            // cache was cleared.
            CacheUtil.clearCache(owner.getActivity(), true);
            owner.cacheSizeView.setText(CacheUtil.getCacheSize(owner.getActivity()));
            ToastUtils.show(owner.getActivity(), owner.getResources().getString(
                    R.string.empty_cache_succeed));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(owner.getActivity(), owner.getResources().getString(
                    R.string.empty_cache_unsucceed));
        }

    }
}
