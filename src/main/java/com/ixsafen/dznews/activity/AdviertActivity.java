/*
 * Shows a full-screen advert image whose URL, link, title and share flag come from the launching
 * intent. The close button simply finishes the activity. Tapping the image opens WapActivity on
 * the link, with the bar shown, and then finishes this screen so back does not return to the
 * advert.
 */
package com.ixsafen.dznews.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

public class AdviertActivity extends Activity {

    private SimpleDraweeView simpleDraweeView ;
    private ImageView imageView ;
    private String linkurl,title ;
    private long IsShare ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviert);
        getWindow().getAttributes();
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.advert_simView) ;
        imageView = (ImageView) findViewById(R.id.advert_close) ;
        Intent intent = getIntent() ;
        String imgUrl = intent.getStringExtra("imgurl") ;
        linkurl = intent.getStringExtra("linkurl") ;
        title = intent.getStringExtra("title") ;
        // Falls back to 2 when the caller sent no "IsShare" extra, and the value is forwarded
        // unchanged as WapActivity's "isShare" extra.
        IsShare = intent.getLongExtra("IsShare",2) ;
        if(!TextUtils.isEmpty(imgUrl)){
            simpleDraweeView.setImageURI(Uri.parse(imgUrl)) ;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing link makes the image tap do nothing, so the advert stays
                // open until closed.
                if(!TextUtils.isEmpty(linkurl)) {
                    Intent intent = new Intent(AdviertActivity.this, WapActivity.class);
                    intent.putExtra("url", linkurl);
                    intent.putExtra("title", title);
                    intent.putExtra("isShare",IsShare) ;
                    intent.putExtra("isShowBar", true);
                    startActivity(intent);
                    AdviertActivity.this.finish();
                }
            }
        });
    }
}
