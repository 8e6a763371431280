/*
 * Shows one page of a paged web view: newInstance puts the URL into the fragment's arguments under
 * the key "url", and onCreateView reads it back and loads it into the layout's MyWebView, so a
 * fragment the system recreates from its saved arguments loads the same page.
 */
package selvaza.vojtech.ftpclient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import selvaza.vojtech.ftpclient.view.MyWebView;

/**
 * PageWebView 的一页：MyWebView 显示一个网址
 */
public class WebFragment extends Fragment {

    private static final String URL = "url";

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        MyWebView webView = view.findViewById(R.id.my_web_view);
        webView.loadUrl(getArguments().getString(URL));
        return view;
    }
}
