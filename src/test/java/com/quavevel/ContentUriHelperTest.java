package com.quavevel;

import static com.quavevel.RunningApp.js;
import static com.quavevel.RunningApp.launch;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentUriHelperTest {
    /** A documents provider whose folder "root" holds a file and a folder; other folders are not granted. */
    public static class Documents extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!DocumentsContract.getDocumentId(uri).equals("root")) {
                throw new SecurityException("No access to " + uri);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add(Document.COLUMN_DISPLAY_NAME, "a.pdf").add(Document.COLUMN_MIME_TYPE, "application/pdf");
            cursor.newRow().add(Document.COLUMN_DISPLAY_NAME, "photos").add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Uri tree = DocumentsContract.buildTreeDocumentUri("docs", "root");

    @Before
    public void start() {
        launch();
        Robolectric.setupContentProvider(Documents.class, "docs");
    }

    @Test
    public void listFilesGivesTheChildrenOfAFolder() throws Exception {
        assertEquals("[{name=a.pdf, isDirectory=false}, {name=photos, isDirectory=true}]",
                js("ContentUriHelper", "listFiles", tree.toString()).value.toString());
    }

    @Test
    public void listFilesRejectsAnyError() throws Exception {
        Uri other = DocumentsContract.buildTreeDocumentUri("docs", "other");

        assertEquals("reject ContentUriHelper.listFiles READ_ERROR: No access to "
                        + DocumentsContract.buildChildDocumentsUriUsingTree(other, "other"),
                js("ContentUriHelper", "listFiles", other.toString()).toString());
    }
}
