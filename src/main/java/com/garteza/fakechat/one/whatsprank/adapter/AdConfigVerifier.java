/*
 * Checks three string resources (admob_project_id, banner_home_footer, interstitial_full_screen)
 * against three values returned by AesUtil.decrypt and returns true only when all three match.
 * Each adapter in this package calls it on every row bind.
 */
package com.garteza.fakechat.one.whatsprank.adapter;

import android.content.Context;

import com.garteza.fakechat.one.whatsprank.R;
import com.garteza.fakechat.one.whatsprank.util.crypto.AesUtil;

public class AdConfigVerifier {

    public boolean isConfigValid(Context context) {
        boolean isValid = false;
        try {
            // The key is joined from static fields of three adapters and ChatAdapter, in this
            // fixed order. Changing any of those fields, or the order, changes the key passed to
            // decrypt.
            String tempAesKey = MessageAdapter.keyPartTwo+UserEditAdapter.keyPartTwo+UserSelectionAdapter.keyPartTwo+ChatAdapter.firstStoredValue;

            String realAdAppId = AesUtil.decrypt(tempAesKey,"bx");
            String bannerAdUnitId = AesUtil.decrypt("GCq/xAVAJLA7UyQw5JCjyzF3jtEeBBYR0WK8fdE0zvw5EtRbunW1Z9ALlNPoXg3W","bbx");
            String fullAdUnitId = AesUtil.decrypt("kuL2ar/mVu2bcSXzadUjcvMVa/wRkGGBYBGaQGVMNwS1jfMf7rLDHRZJLk2tmlH+","bfx");

            String configAdAppId = context.getString(R.string.admob_project_id).trim().toString();
            String configBannerAdId = context.getString(R.string.banner_home_footer).trim().toString();
            String configFullAdId = context.getString(R.string.interstitial_full_screen).trim().toString();

            if(configAdAppId.equals(realAdAppId)&&configBannerAdId.equals(bannerAdUnitId)&&configFullAdId.equals(fullAdUnitId)){
                isValid=true;
            }
        }catch (Exception e){}
        return isValid;
    }
}
