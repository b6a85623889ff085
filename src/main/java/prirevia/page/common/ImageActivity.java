/*
 * Shows one image full-screen, loaded by Glide from the "profileUrl" string extra of the launching
 * intent. Messengers is obtained in onCreate and left in onDestroy, as in the camera screen.
 */
package prirevia.page.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dongsoo.vichat.R;

import prirevia.util.log.FouLog;

import message.Messengers;

public class ImageActivity extends AppCompatActivity {
    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    private Context mCtx;
    private Messengers mMessengers;

    private String mProfileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_image);
        ButterKnife.bind(this);
        mCtx = this;
        mMessengers = Messengers.getInstance(mCtx);

        mProfileUrl = getIntent().getStringExtra("profileUrl");
        // Glide.with ties the load to this activity's lifecycle, so a request still running when
        // the activity is destroyed is cleared.
        Glide.with(mCtx)
                .load(mProfileUrl)
                .into(imgProfile);
    }

    @Override
    protected void onDestroy() {
        mMessengers.leave();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Besides the base call, this only logs.
        FouLog.e("Receiver unregister");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
