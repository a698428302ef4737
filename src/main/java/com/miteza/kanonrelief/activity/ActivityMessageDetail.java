/*
 * Shows one notification from the shared G.dataMessage list, picked by the index G.sendid, with
 * its title in the toolbar, its date, action and message text, and an image. G.dataMessage must
 * already be filled and G.sendid must be a valid index into it, or loadData throws.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;

import java.util.Objects;

public class ActivityMessageDetail extends AppCompatActivity
{
    Toolbar toolbar;
    ImageView imgMessage;
    TextView txtDate, txtAction,txtMessage;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        context=ActivityMessageDetail.this;

        toolbar=(Toolbar)findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        Objects.requireNonNull( getSupportActionBar() ).setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        // bindView must run first because loadData writes into those views.
        bindView();
        loadData();
    }

    private void bindView()
    {
        imgMessage=(ImageView)findViewById( R.id.imgMessage );
        txtDate=(TextView)findViewById( R.id.txtDate );
        txtAction=(TextView)findViewById( R.id.txtAction );
        txtMessage=(TextView)findViewById( R.id.txtMessage );
    }

    /**
     * An icon string of at least five characters is treated as an image address and loaded with
     * Picasso, with a placeholder while loading and an error image on failure; a null or shorter
     * value instead sets a fixed drawable as the view's background, not its image.
     */
    public void loadData()
    {
        setTitle(G.dataMessage.get( G.sendid).getTitle() );
        if ((G.dataMessage.get(G.sendid).getIcon()!=null)&&(G.dataMessage.get(G.sendid).getIcon().length()>=5))
        {
            Picasso.get()
                    .load( G.dataMessage.get( G.sendid ).getIcon() )
                    .placeholder( R.drawable.ic_load_picture )
                    .error( R.drawable.ic_error_picture )
                    .into( imgMessage );
        } else
            {
                imgMessage.setBackground(context.getResources().getDrawable( R.drawable.ic_payment_message ) );
            }
        txtDate.setText(G.dataMessage.get( G.sendid).getTimestamp() );
        txtAction.setText(G.dataMessage.get(G.sendid).getAction() );
        txtMessage.setText(G.dataMessage.get( G.sendid).getMessage() );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home arrow simply finishes, without the fade transition the list screen uses.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }
}
