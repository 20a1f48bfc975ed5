package com.uc.App51;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The song request, news and chat pages: the station's address for the destination on show, in a
 * WebView. Radio holds no news address of its own, so the news page is the station's site.
 */
public class WebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Radio radio = (Radio) getArguments().getSerializable("Radio");
        int destino = NavHostFragment.findNavController(this).getCurrentDestination().getId();
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (destino == R.id.navigation_chat) {
            webView.loadUrl(radio.getUrlChat());
        } else if (destino == R.id.navigation_noticias) {
            webView.loadUrl(radio.getUrlSite());
        } else {
            webView.loadUrl(radio.getUrlPedirMusica());
        }
        return webView;
    }
}
