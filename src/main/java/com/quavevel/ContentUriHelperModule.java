/*
 * Lets JavaScript list the direct children of a Storage Access Framework tree URI, giving each
 * entry's display name and whether it is a folder. The tree's root document id becomes a children
 * URI, which is queried through the content resolver. Each row then becomes one map in the
 * resolved array.
 */
package com.quavevel;

import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public class ContentUriHelperModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public ContentUriHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ContentUriHelper";
    }

    /**
     * 列出 content:// URI 下的所有子文件/文件夹。
     */
    @ReactMethod
    public void listFiles(String treeUriStr, Promise promise) {
        try {
            Uri treeUri = Uri.parse(treeUriStr);
            // getTreeDocumentId throws for a string that is not a tree URI. The catch below turns
            // that into a READ_ERROR rejection.
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                treeUri, DocumentsContract.getTreeDocumentId(treeUri));
            Cursor cursor = reactContext.getContentResolver().query(
                childrenUri,
                new String[]{
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_MIME_TYPE
                },
                null, null, null);

            WritableArray result = Arguments.createArray();
            // A null cursor resolves an empty array rather than rejecting.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Indexes 0 and 1 follow the projection order: display name, then MIME type.
                    String name = cursor.getString(0);
                    String mime = cursor.getString(1);
                    // Only the directory MIME type marks a folder, so a null MIME type counts as a
                    // file.
                    boolean isDir = DocumentsContract.Document.MIME_TYPE_DIR.equals(mime);

                    WritableMap item = Arguments.createMap();
                    item.putString("name", name);
                    item.putBoolean("isDirectory", isDir);
                    result.pushMap(item);
                }
                cursor.close();
            }

            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("READ_ERROR", e.getMessage());
        }
    }

}
