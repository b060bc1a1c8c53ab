package com.telrania.movieEffects;

import android.content.Intent;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

final class EditImage_Activity$41 extends b_2 {
    final EditImage_Activity activity;

    EditImage_Activity$41(EditImage_Activity editImage_Activity) {
        this.activity = editImage_Activity;
    }

    @Override
    public final void a(int i) {
        // A failure only logs the code; nothing retries here.
        System.out.println("adzzz admob full editmage error " + String.valueOf(i));
    }

    // Runs the action that waited for the ad to close, then loads the next ad
    @Override
    public final void a() {
        if (this.activity.adPlacement.equalsIgnoreCase("gallery")) {
            // Resetting to a value that matches no check stops a later branch from also firing.
            this.activity.adPlacement = "hello";
            this.activity.hideAllBars();
            this.activity.backgroundBar.setVisibility(0);
        }
        if (this.activity.adPlacement.equalsIgnoreCase("ivSave")) {
            this.activity.adPlacement = "hello";
            Intent intent = new Intent(this.activity, EffectsActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        if (this.activity.adPlacement.equalsIgnoreCase("video")) {
            this.activity.adPlacement = "hello";
            com.esafirm.imagepicker.features.b_2.a(this.activity).d().e().c().b().a();
        }
        // Loads the next interstitial on every close, whatever the placement was.
        this.activity.adInterstitial.a(new d_2.a_2().a());
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
    }
}
