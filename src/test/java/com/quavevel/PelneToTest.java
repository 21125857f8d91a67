package com.quavevel;

import static com.quavevel.RunningApp.js;
import static com.quavevel.RunningApp.launch;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PelneToTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getThirdPdfDataGivesTheOpenedFileOnce() throws Exception {
        ActivityController<MainActivity> controller = launch();
        File pdf = new File(app.getFilesDir(), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Uri uri = FileProvider.getUriForFile(app, "com.quavevel.provider", pdf);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, uri));

        Map<?, ?> metadata = (Map<?, ?>) js("PelneTo", "getThirdPdfData").value;

        assertEquals(uri.toString(), metadata.get("uri"));
        assertEquals("report.pdf", metadata.get("name"));
        assertEquals(8.0, metadata.get("size"));
        assertEquals("application/pdf", metadata.get("type"));
        assertEquals("reject PelneTo.getThirdPdfData EUNSPECIFIED: 获取失败",
                js("PelneTo", "getThirdPdfData").toString());
    }

    @Test
    public void getThirdPdfDataRejectsWithoutViewOrActivity() throws Exception {
        ActivityController<MainActivity> controller = launch();
        assertEquals("reject PelneTo.getThirdPdfData EUNSPECIFIED: 获取失败",
                js("PelneTo", "getThirdPdfData").toString());

        controller.pause().stop().destroy();
        assertEquals("reject PelneTo.getThirdPdfData EUNSPECIFIED: Activity不可用",
                js("PelneTo", "getThirdPdfData").toString());
    }
}
