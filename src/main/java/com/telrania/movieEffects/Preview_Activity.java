/*
 * Lets the user pick a gallery photo and sends it to one of three next screens. The pick button
 * starts the system picker, and onActivityResult turns the returned content Uri into a file path.
 * It decodes a bitmap sized to the display width through BitmapLoader, and only when that works
 * does it store the path in the static imagePath. The next button reads that path together with
 * Main_Activity's static mode flags, checked in the order start, edit, effect, so the first true
 * flag wins. The crop route passes the path as the extra "path"; the other two give a freshly
 * decoded bitmap to a static setter before starting their activity.
 */
package com.telrania.movieEffects;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.telrania.movieEffects.activities.FreeCropActivity;

/**
 * Lets the user pick one photo from the gallery, shows it, and hands it on by the mode flag
 * Main_Activity set: start crops it, edit filters it, effect frames it.
 */
public class Preview_Activity extends Activity {

    /**
     * Path of the photo picked on this screen. EraseCropActivity sends it back to
     * FreeCropActivity when a cut-out comes out empty.
     */
    public static String imagePath;
    /**
     * Request code that onActivityResult matches; a result with any other code is ignored.
     */
    int pickRequestCode = 1;
    ImageView previewImage;
    Button pickButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Each new screen starts without a photo, so next asks for one first.
        imagePath = null;
        previewImage = (ImageView) findViewById(R.id.previewimage);
        pickButton = (Button) findViewById(R.id.pickbtn);
        nextButton = (Button) findViewById(R.id.nextbtn);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection returns a content Uri in the
                // result data, not a file path.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, pickRequestCode);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imagePath stays null until a pick decodes successfully, so a failed or cancelled
                // pick still blocks this button.
                if (imagePath == null) {
                    Toast.makeText(Preview_Activity.this, "Please select an image", Toast.LENGTH_SHORT).show();
                } else if (Main_Activity.startMode) {
                    Intent intent = new Intent(Preview_Activity.this, FreeCropActivity.class);
                    // The crop screen gets only the path and loads the photo itself, unlike the
                    // other two routes.
                    intent.putExtra("path", imagePath);
                    startActivity(intent);
                } else if (Main_Activity.editMode) {
                    // A fresh copy each time: the next screens may recycle the bitmap they get.
                    FiltersActivity.setSourceBitmap(loadPhoto(imagePath));
                    startActivity(new Intent(Preview_Activity.this, FiltersActivity.class));
                } else if (Main_Activity.effectMode) {
                    // Same hand-off as the edit route, but through the frame screen's static
                    // setter.
                    FrameseffectActivity.setSourceBitmap(loadPhoto(imagePath));
                    startActivity(new Intent(Preview_Activity.this, FrameseffectActivity.class));
                }
            }
        });
    }

    /**
     * Decodes the file scaled against the screen width in pixels; callers treat a null result as
     * an unsupported image.
     */
    private Bitmap loadPhoto(String path) {
        return new BitmapLoader().load(path, getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * The content Uri of the gallery's answer is turned into a file path through the MediaStore
     * DATA column.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data falls through silently and leaves the previous
        // photo and path in place.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // If the query returns no cursor, the next line throws, and the catch below
                // reports it as a generic failure.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // Only the first row is read, because the picked Uri names a single image.
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                Bitmap bitmap = loadPhoto(path);
                // The path is stored only after the decode succeeds, so imagePath only ever names
                // a photo that this screen has shown.
                if (bitmap == null) {
                    Toast.makeText(Preview_Activity.this, "Unsupported Image", Toast.LENGTH_SHORT).show();
                } else {
                    imagePath = path;
                    previewImage.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                // Catches every failure from the query and the decode and leaves imagePath
                // unchanged.
                Toast.makeText(Preview_Activity.this, "Something went wrong plz try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
