/*
 * Binds a list of Recipe objects to rows of the list_item layout and loads each recipe's photo on
 * a background thread. Rows are recycled through a ViewContainer kept in the row's tag. For a row
 * with a photo path, getView shows a rounded plain-plate placeholder wrapped in an AsyncDrawable
 * that links back to the BitmapWorkTask it starts. Before a new load begins, cancelPotentialWork
 * reads that drawable back from the ImageView and either cancels a load for a different path or
 * skips a load for the same path. When the task finishes, it puts the rounded bitmap into the
 * ImageView if the view is still reachable.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter {
    List<Recipe> recepis;
    private Activity context;
    static Bitmap loadedBitmap;
    
    public CustomArrayAdapter(Activity context, List<Recipe> recepis){
    	super(context, R.layout.list_item, recepis);
        this.context = context;                                  
        this.recepis = recepis;
    }
     @Override
    public View getView(int position, View convertView, ViewGroup parent){
        
        View viewRow = convertView;
        ViewContainer viewContainer;
        
        // A null convertView means a fresh row, so its child views are looked up once and cached
        // in the tag. A recycled row reuses the cached views and only gets new data.
        if (viewRow == null){
        	
            LayoutInflater inflater = context.getLayoutInflater();
            viewRow = inflater.inflate(R.layout.list_item, null, true);
            TextView txtTitle = (TextView) viewRow.findViewById(R.id.list_txt_title);
            TextView txtTotalTime = (TextView) viewRow.findViewById(R.id.list_txt_totalTime);
            RatingBar ratingBar = (RatingBar) viewRow.findViewById(R.id.list_ratingbar);
            ImageView icon = (ImageView) viewRow.findViewById(R.id.img_icon);
            
            viewContainer = new ViewContainer();
            viewContainer.txtTitle = txtTitle;
            viewContainer.icon = icon;
            viewContainer.txtTotalTime = txtTotalTime;
            viewContainer.ratingBar = ratingBar;
            
            viewRow.setTag(viewContainer);
        }
        else {
            viewContainer = (ViewContainer) viewRow.getTag();
        }
        // The position indexes recepis, which is the same list passed to the superclass, so it
        // stays in range of the adapter's count.
        viewContainer.txtTitle.setText(recepis.get(position).getName());
        viewContainer.txtTotalTime.setText("Total Time: " + recepis.get(position).getTotalTime());
        viewContainer.ratingBar.setRating(recepis.get(position).getRating());
        
        if(viewContainer.icon != null)
        {
        	// A recipe without a photo path gets the rounded default plate and starts no
        	// background load; a load still running for the row's previous recipe is cancelled.
        	if (recepis.get(position).getPhotoPath() == null)
        	{
        		cancelPotentialWork(null, viewContainer.icon);
        		Bitmap icon = Image.getRoundedShape(BitmapFactory.decodeResource(this.context.getResources(), 
		        		R.drawable.plain_plate));
        		viewContainer.icon.setImageBitmap(icon);
        	}
        	else
        	{
	        	// This is false only when the view's current task is already loading this same
	        	// path. In that case the placeholder and the running task are left as they are.
	        	if (cancelPotentialWork(recepis.get(position).getPhotoPath(), viewContainer.icon)) {
					final BitmapWorkTask task = new BitmapWorkTask(viewContainer.icon);
					// create place holder bitmap
					Bitmap icon = BitmapFactory.decodeResource(this.context.getResources(), 
									R.drawable.plain_plate);
					Bitmap bmp = Image.getRoundedShape(icon);
					final AsyncDrawable asyncDrawable =	new AsyncDrawable(this.context.getResources(), bmp, task);
					viewContainer.icon.setImageDrawable(asyncDrawable);
					// The path arrives in doInBackground as params[0].
					task.execute(recepis.get(position).getPhotoPath());
				}
        	}
        }
        return viewRow;
     }
     
     /**
      * A task is returned only while the view still shows its placeholder. Once onPostExecute sets
      * a plain bitmap, this returns null, so a later call starts new work.
      */
     private static BitmapWorkTask getBitmapWorkerTask(ImageView imageView) {
         if (imageView != null) {
             final Drawable drawable = imageView.getDrawable();
             if (drawable instanceof AsyncDrawable) {
                 final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                 return asyncDrawable.getBitmapWorkerTask();
             }
         }
         return null;
     }

     
     /**
      * Returns true when the caller should start a load. For example, a view loading "a.jpg" asked
      * for "b.jpg" has its task cancelled and the call returns true. The same view asked for
      * "a.jpg" returns false. With data null, as in the no-photo branch, any running task is
      * cancelled.
      */
     public static boolean cancelPotentialWork(String data, ImageView imageView) {

         boolean startNewWork = true;
         final BitmapWorkTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

         if (bitmapWorkerTask != null) {
             final String bitmapData = bitmapWorkerTask.data;
             // If bitmapData is not yet set or it differs from the new data
             if (bitmapData.equals("") || bitmapData.equals(data)==false) {
                 // Cancel previous task
                 bitmapWorkerTask.cancel(true);
             } else {
                 // The same work is already in progress
                 startNewWork = false;
             }
         }
         // No task associated with the ImageView, or an existing task was
         // cancelled
         return startNewWork;
     }
   
    /**
     * Caches a row's child views so findViewById runs only when the row is inflated.
     */
    static class ViewContainer{
        public TextView txtTitle ;
        public TextView txtTotalTime ;
        public RatingBar ratingBar ; 
        public ImageView icon;     
    }
    
   /**
  *
  * BitmapWorkTask.
  * Task that loads the Bitmap in a background.
  */
 class BitmapWorkTask extends AsyncTask<String, Integer, Bitmap> {
     private final WeakReference<ImageView> imageView;
     /**
      * Stays "" until doInBackground starts, so a queued task is always treated as different work
      * and cancelled.
      */
     private String data = "";
     
     public BitmapWorkTask(ImageView imageView) {
         // Use a WeakReference to ensure the ImageView can be garbage collected
         this.imageView = new WeakReference<ImageView>(imageView);
     }
     
     // Decode image in background.
     @Override
     protected Bitmap doInBackground(String... params) {
         data = params[0];
         Bitmap bitmap = Image.loadImageFile(context, data);
         
         return Image.getRoundedShape(bitmap);
     }
     
     // Once complete, see if ImageView is still around and set bitmap.
     @Override
     	protected void onPostExecute(Bitmap bitmap) {
         // The view may already have been collected, leaving the reference empty. A task cancelled
         // through cancel(true) gets onCancelled rather than this method.
         ImageView imageView = this.imageView.get();
         if (imageView != null) {
             imageView.setImageBitmap(bitmap);
         }
         super.onPostExecute(bitmap);
     }
 }
  
 /**
  * The placeholder bitmap carries a weak link to its loading task, which lets the ImageView lead
  * back to the work started for it.
  */
 static class AsyncDrawable extends BitmapDrawable {
 	 private final WeakReference<BitmapWorkTask> bitmapWorkerTaskReference;
 	 public AsyncDrawable(Resources res, Bitmap bitmap,
 	                          BitmapWorkTask bitmapWorkerTask) {
 	     super(res, bitmap);
 	     bitmapWorkerTaskReference =
 	         new WeakReference<BitmapWorkTask>(bitmapWorkerTask);
 	 }
 	 /**
 	  * Returns null if the task has been garbage collected.
 	  */
 	 public BitmapWorkTask getBitmapWorkerTask() {
 	     return bitmapWorkerTaskReference.get();
 	 }
 }

}
