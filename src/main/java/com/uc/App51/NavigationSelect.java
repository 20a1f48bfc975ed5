/*
 * Turns a drawer MenuItem into an Intent and starts it. Web and social addresses open with
 * ACTION_VIEW, the phone goes to the dialer, the contact goes to a mail composer, the location
 * becomes a map query, and the about item opens SobreActivity carrying the whole Radio. Any other
 * item starts nothing.
 */
package com.uc.App51;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

/**
 * Opens what a drawer item stands for: the station's addresses, its phone, e-mail and place on a
 * map, and the about screen.
 */
public class NavigationSelect {

    private PlayerActivity activity;
    private Radio radio;

    public NavigationSelect(PlayerActivity activity, Radio radio) {
        this.activity = activity;
        this.radio = radio;
    }

    /**
     * The Intent is started from the activity passed in here; the field of the same name serves
     * only as the Context of the about screen's Intent.
     */
    public void verificaMenuSelected(MenuItem item, PlayerActivity activity) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.nav_item_site:
                intent = abre(radio.getUrlSite());
                break;
            case R.id.nav_item_face:
                intent = abre(radio.getUrlFace());
                break;
            case R.id.nav_item_twitter:
                intent = abre(radio.getUrlTwitter());
                break;
            case R.id.nav_item_insta:
                intent = abre(radio.getUrlInsta());
                break;
            case R.id.nav_item_messenger:
                intent = abre(radio.getUrlMessenger());
                break;
            case R.id.nav_item_tel:
                // fromParts encodes the number, so +551130000000 becomes tel:%2B551130000000.
                intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", radio.getTelefone(), null));
                break;
            case R.id.nav_item_mail:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", radio.getUrlContato(), null));
                break;
            case R.id.nav_item_maps:
                // Uri.encode turns Praça da Sé, São Paulo into
                // Pra%C3%A7a%20da%20S%C3%A9%2C%20S%C3%A3o%20Paulo, and geo:0,0 with q asks a map
                // app to search for that text.
                intent = abre("geo:0,0?q=" + Uri.encode(radio.getLocation()));
                break;
            case R.id.nav_item_sobre_app:
                intent = new Intent(this.activity, SobreActivity.class).putExtra("Radio", radio);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }

    private Intent abre(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
