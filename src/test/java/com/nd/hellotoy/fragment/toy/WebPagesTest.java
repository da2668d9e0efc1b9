/*
 * Opens the FAQ page and a generic web page built from a title and an address. Through the shadow
 * WebView it checks the last address each page asked to load, and it checks the generic page's
 * title text. Only the load request is recorded, so no page content is fetched.
 */
package com.nd.hellotoy.fragment.toy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;

import org.junit.Test;

/** The help page and a web page open their addresses (nothing is fetched in the test). */
public class WebPagesTest extends AppTestBase {

    @Test
    public void helpAndWebPagesLoadTheirAddresses() {
        Activity faq = open(FragToyFAQ.class, null);
        assertEquals("http://support.example/course/faq.html#3-8",
                shadowOf((WebView) faq.findViewById(R.id.vWeb)).getLastLoadedUrl());

        // newArguments takes the title first and the address second; the assertions below check
        // that each lands in its place.
        Activity web = open(FragCommonWeb.class, FragCommonWeb.newArguments("商城", "http://mall.example/mall"));
        assertEquals("http://mall.example/mall", shadowOf((WebView) web.findViewById(R.id.vWeb)).getLastLoadedUrl());
        assertEquals("商城", ((CustomTitleView) web.findViewById(R.id.vTitle)).getTxtCenter().getText().toString());
    }
}
