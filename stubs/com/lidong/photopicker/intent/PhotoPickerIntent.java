// Stand-in for the photo picker's PhotoPickerIntent: an ACTION_GET_CONTENT image/* intent for the system's own
// picker. fillSelectResult turns the picker's answer into the library's result form, the file paths in the
// "select_result" extra.
package com.lidong.photopicker.intent;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lidong.photopicker.SelectModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {
    public static final String EXTRA_RESULT = "select_result";
    private static int lastMaxTotal = Integer.MAX_VALUE;

    public PhotoPickerIntent(Context context) {
        // This opens the system's content picker, unlike the library, which starts its own picker
        // activity.
        super(Intent.ACTION_GET_CONTENT);
        setType("image/*");
        addCategory(Intent.CATEGORY_OPENABLE);
    }

    public void setSelectModel(SelectModel selectModel) {
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectModel == SelectModel.MULTI);
    }

    /** Show a camera entry: the system picker decides that itself. */
    public void setShowCarema(boolean showCamera) {
    }

    /** The most pictures to pick; the system picker takes no limit, so fillSelectResult keeps the first ones. */
    public void setMaxTotal(int maxTotal) {
        lastMaxTotal = maxTotal;
    }

    /** Pictures already chosen: the system picker starts empty. */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
    }

    /**
     * If data is an image-picker answer (content or file Uris of images) without "select_result", copies each
     * picture into the app's cache and puts the file paths under "select_result".
     */
    public static void fillSelectResult(Context context, Intent data) {
        if (data == null || data.hasExtra(EXTRA_RESULT)) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() || !isImage(context, uris.get(0))) {
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (Uri uri : uris) {
            if (paths.size() >= lastMaxTotal) {
                break;
            }
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getPath());
            } catch (IOException e) {
                Log.e("PhotoPickerIntent", "cannot copy " + uri, e);
            }
        }
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
    }

    private static boolean isImage(Context context, Uri uri) {
        String type = "file".equals(uri.getScheme())
                ? android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase())
                : context.getContentResolver().getType(uri);
        return type != null && type.startsWith("image/");
    }
}
