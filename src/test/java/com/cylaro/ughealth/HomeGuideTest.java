package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaro.ughealth.activities.BannerDetailActivity;
import com.cylaro.ughealth.activities.GuideActivity;
import com.cylaro.ughealth.activities.MainActivity;
import com.cylaro.ughealth.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * With guide pages and an advertisement on the server, the start shows the guide, whose
 * button enters Home, where the advertisement dialog opens its link (its own JVM: the pictures put
 * on the server stay there).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {

    @Test
    public void guideThenAdvertisement() throws Exception {
        StubServer server = AppDriver.startServer();
        byte[] picture = Files.readAllBytes(Paths.get("stubs/data/files/banner/1.png"));
        server.putFile("/guide/1.png", picture);
        server.putFile("/guide/2.png", picture);
        server.putFile("/advers/spring.png", picture);
        AppDriver app = AppDriver.launch();
        assertTrue(app.current() instanceof GuideActivity);
        assertEquals(2, ((ViewPager) app.find("guide_ViewPager")).getAdapter().getCount());
        app.click("enter_Button");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("5s 关闭", ((TextView) app.find("close_TextView")).getText().toString());
        ((ViewGroup) app.find("advers_ViewPager")).getChildAt(0).performClick();
        app.settle();
        assertTrue(app.current() instanceof BannerDetailActivity);
        assertEquals(server.url() + "/advers/spring.png", app.current().getIntent().getStringExtra("link"));
    }
}
