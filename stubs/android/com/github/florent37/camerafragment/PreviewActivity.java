// Camera library stand-in (com.github.florent37.camerafragment is not served): the photo preview,
// whose confirm, retake and cancel buttons return response_code_arg with the photo's file_path_arg.
package com.github.florent37.camerafragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PreviewActivity extends Activity {
    /**
     * Only photos can be previewed here, while the library's PreviewActivity also previews
     * recorded videos.
     */
    public static Intent newIntentPhoto(Context context, String filePath) {
        return new Intent(context, PreviewActivity.class).putExtra("file_path_arg", filePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView photo = new ImageView(this);
        photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("file_path_arg")));
        layout.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        addButton(layout, android.R.id.button1, "Confirm", 900);
        addButton(layout, android.R.id.button3, "Retake", 901);
        addButton(layout, android.R.id.button2, "Cancel", 902);
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, int id, String text, final int responseCode) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent(getIntent()).putExtra("response_code_arg", responseCode));
            finish();
        });
        layout.addView(button);
    }
}
