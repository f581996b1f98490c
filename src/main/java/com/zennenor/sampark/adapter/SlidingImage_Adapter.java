/*
 * Pager adapter that builds one page per entry of a media list, choosing what each page shows by
 * the entry's file extension. A png, jpg or jpeg entry shows a zoomable image that Glide loads
 * from ServiceClass.BASE_URL plus the file path. An mp3 entry shows the audio layout and a button
 * that passes the entry to the listener. Any other extension shows the video view and a play
 * button that sets the video path, seeks, and then notifies the listener. The page object handed
 * to the pager is the inflated view itself, which is why isViewFromObject compares views and
 * destroyItem removes the object directly.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelMediaLibraryImage;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.ortiz.touchview.TouchImageView;

import java.util.List;

public class SlidingImage_Adapter extends PagerAdapter {


    private LayoutInflater inflater;
    private Context mContext;

    private MediaController mediacontroller;
    private MediaPlayer audioPlayer;

 /**
  * Held by reference from the constructor, so getCount follows whatever size the caller's list has
  * when the pager asks.
  */
 private List<ModelMediaLibraryImage> modelMediaLibraryImages ;

    /**
     * Rebuilt on every instantiateItem call rather than once.
     */
    private RequestOptions rOptions;

    /**
     * Stays null until setPlayVideoClickListener is called, and the play-button handlers call it.
     */
    PlayVideoClickListener playMediaClickListener;


   /**
    * Both callbacks receive the entry of the page whose button was tapped.
    */
   public interface PlayVideoClickListener{
        void onPlayVideoClick(ModelMediaLibraryImage modelMediaLibraryImage);
        void onPlayAudioClick(ModelMediaLibraryImage modelMediaLibraryImage);
    }

    public  SlidingImage_Adapter(Context context , List<ModelMediaLibraryImage> mediaList ){

        this.mContext = context;
        this.modelMediaLibraryImages = mediaList;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it from the container is
        // all the cleanup a page needs.
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return modelMediaLibraryImages .size();
    }


    @Override
    public Object instantiateItem(ViewGroup view, final int position) {

        // Not attached here (false), because the page is added to the container explicitly at the
        // end of this method.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        final ModelMediaLibraryImage modelMediaLibraryImage = modelMediaLibraryImages.get(position);


        TouchImageView imageView = imageLayout.findViewById(R.id.image);
        final VideoView videoView = imageLayout.findViewById(R.id.mediaVideo);
        RelativeLayout relativeLayout = imageLayout.findViewById(R.id.audioLayout);
        AppCompatImageView btnPlayPause = imageLayout.findViewById(R.id.btnPlayPause);
        AppCompatImageView btnReplay = imageLayout.findViewById(R.id.btnReplay);

        AppCompatImageView btnPlayVideo = imageLayout.findViewById(R.id.img_play_video);
        AppCompatImageView btnPlayAudio = imageLayout.findViewById(R.id.img_play_audio);

        // The same placeholder image is shown while loading and if the load fails.
        rOptions = new RequestOptions();
        rOptions = rOptions.error(R.mipmap.placeholder);
        rOptions = rOptions.placeholder(R.mipmap.placeholder);



       // Extensions are compared case-insensitively, so "JPG" takes the image branch; a null file
       // type would throw a NullPointerException here.
       String dataType = modelMediaLibraryImage.getFileType();
        if (dataType.equalsIgnoreCase("png") || dataType.equalsIgnoreCase("jpg") || dataType.equalsIgnoreCase("jpeg")){

            videoView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
            btnPlayVideo.setVisibility(View.GONE);
            btnPlayAudio.setVisibility(View.GONE);
            // The path is appended straight onto BASE_URL with no separator, so any slash must
            // already be in one of them.
            Glide.with(mContext).load(ServiceClass.BASE_URL + modelMediaLibraryImage.getFilePath()).apply(rOptions).into(imageView);

        }else {

            // mp3 is the only audio type; for example, "wav" falls through to the video branch.
            if (dataType.equalsIgnoreCase("mp3")){
                videoView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                btnPlayVideo.setVisibility(View.GONE);
                btnPlayAudio.setVisibility(View.VISIBLE);

               btnPlayAudio.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       try {
                           // If no listener has been set, the NullPointerException is caught and
                           // logged, so the tap does nothing.
                           playMediaClickListener.onPlayAudioClick(modelMediaLibraryImage);
                       } catch (Exception e) {

                           LogPrint.errorStack(e);
                       }

                   }
               });

            }else {
                // Every extension that is neither an image type nor mp3, for example mp4, is
                // handled as video.
                relativeLayout.setVisibility(View.GONE);
                btnPlayAudio.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                btnPlayVideo.setVisibility(View.VISIBLE);


                btnPlayVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String videoUrl=  ServiceClass.BASE_URL + modelMediaLibraryImage.getFilePath();
                        // The path is set only when the button is tapped, so no video is loaded
                        // for pages the user never plays.
                        videoView.setVideoPath(videoUrl);
                        // VideoView.seekTo takes milliseconds, so this moves to 5 ms; nothing here
                        // calls start().
                        videoView.seekTo(5);
                        // Unlike the audio handler, this call is not wrapped in try/catch, so a
                        // missing listener throws on tap.
                        playMediaClickListener.onPlayVideoClick(modelMediaLibraryImage);

                    }
                });

            }

        }

        // Index 0 puts the new page first among the container's children.
        view.addView(imageLayout, 0);

        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view matches only the object it was returned as, because instantiateItem returns the
        // view itself.
        return view.equals(object);
    }


    public void setPlayVideoClickListener(PlayVideoClickListener playMediaClickListener){
        this.playMediaClickListener=playMediaClickListener;
    }

    /**
     * Left empty, and saveState returns null, so no pager state is stored or restored across
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }




}
