/*
 * Runs the app's start screen: it shows a banner ad, lets the user take a photo with the camera or
 * pick one from the gallery, and fills a bottom strip with two other apps. onCreate binds the
 * views and, when online, starts GetHomeStaticLeftTask. That task parses a JSON list on a worker
 * thread into array_home_static_left and posts message 0 to data_handler, which fills the left
 * slot from a random entry and only then starts GetHomeStaticRightTask; that task posts message 1
 * for the right slot. A chosen photo is decoded at reduced size, rotated by its EXIF orientation,
 * handed to CropActivity through Constant.startBmp, and this activity then finishes.
 */
package com.garnoro.pixel.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.pixel.camera.ad.AppClass;
import com.garnoro.pixel.camera.ad.AppHelper;
import com.garnoro.pixel.camera.ad.HomeStaticLeftClass;
import com.garnoro.pixel.camera.ad.HomeStaticRightClass;
import com.garnoro.pixel.camera.ad.RestClient;
import com.garnoro.pixel.camera.exit.ExitListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartActivity extends Activity {

	/**
	 * Static field that onCreate assigns; no method in this class reads it.
	 */
	public static Activity home_activity ;
	/**
	 * OnRate appends getPackageName() to this prefix to build this app's own store page address.
	 */
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	
	Dialog dialog;
	/**
	 * Set by cameraClick before the capture intent starts, and read back in onActivityResult for
	 * request 202. It holds only the latest capture's path.
	 */
	String cameraPath;
    Uri imgUri;
    /**
     * Holds the photo between decoding, rotation and handing it to the next screen.
     */
    Bitmap bmp;


 	RelativeLayout rel_home_static_main,rel_home_static_left,rel_home_static_right;
 	HomeStaticLeftClass home_static_left_data;
 	HomeStaticRightClass home_static_right_data;
 	/**
 	 * Both lists are cleared and filled on a task's worker thread and read on the main thread by
 	 * data_handler, which runs only after the matching message is posted.
 	 */
 	ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
 	ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
 	ImageView img_home_static_left,img_home_static_right;
 	TextView txt_home_static_left,txt_home_static_right,txt_header;
 	/**
 	 * Set by data_handler when a slot is filled. The click listeners read these strings, and a
 	 * slot only becomes visible after they are set.
 	 */
 	String static_left_app_name,static_left_app_pakage,static_left_app_icon_url;
 	String static_right_app_name,static_right_app_pakage,static_right_app_icon_url;
    GetHomeStaticLeftTask get_home_static_left_task;
    GetHomeStaticRightTask get_home_static_right_task;
 	Typeface font_type;
 	Button btn_ad_yes,btn_ad_no;
 	TextView txt_ad_header,txt_ad_message;
 	String ad_header,ad_message;
    Dialog ad_conform_dialog;
 	String app_pakage_name;
 	protected ImageLoader image_loader = ImageLoader.getInstance();
    DisplayImageOptions image_loader_options;
 	//** For AdMob Ad **//
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest,interstial_adRequest;


    //** For Static Apps Ad **//
    private Handler data_handler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what) {
            case 0:

                // The outer strip becomes visible only when a list has entries, so with two empty
                // lists the whole strip stays hidden.
                if(array_home_static_left.size()>0){
                    rel_home_static_main.setVisibility(View.VISIBLE);
                    int min = 0;
                    int max = array_home_static_left.size() - 1;
                    Random random = new Random();
                    // Picks an index from 0 to size-1: for 3 entries max is 2, nextInt(3) gives 0,
                    // 1 or 2, and adding min 0 leaves it unchanged.
                    int random_no = random.nextInt((max - min) + 1) + min;
                    Log.e("Left Random No ::",String.valueOf(random_no));
                    static_left_app_name = array_home_static_left.get(random_no).app_name.trim();
                    static_left_app_pakage = array_home_static_left.get(random_no).app_pakage_name.trim();
                    static_left_app_icon_url = array_home_static_left.get(random_no).app_icon_url.trim();
                    txt_home_static_left.setText(static_left_app_name);
                    // An entry whose icon URL is empty hides the slot, even though its name text
                    // has just been set.
                    if(static_left_app_icon_url.length()>0){
                        rel_home_static_left.setVisibility(View.VISIBLE);
                        image_loader.displayImage(static_left_app_icon_url,img_home_static_left,image_loader_options);
                    }else{
                        rel_home_static_left.setVisibility(View.GONE);
                    }
                }else{
                    rel_home_static_left.setVisibility(View.GONE);
                }

                //** Left side done, now load the right side **//
                if(AppClass.isOnline(StartActivity.this)){
                    get_home_static_right_task = new GetHomeStaticRightTask();
                    get_home_static_right_task.execute();
                }

                break;
            case 1:

                // Mirrors the left branch for the right slot but starts no further task, ending
                // the chain.
                if(array_home_static_right.size()>0){
                    rel_home_static_main.setVisibility(View.VISIBLE);
                    int min = 0;
                    int max = array_home_static_right.size() - 1;
                    Random random = new Random();
                    int random_no = random.nextInt((max - min) + 1) + min;
                    Log.e("Right Random No ::",String.valueOf(random_no));
                    static_right_app_name = array_home_static_right.get(random_no).app_name.trim();
                    static_right_app_pakage = array_home_static_right.get(random_no).app_pakage_name.trim();
                    static_right_app_icon_url = array_home_static_right.get(random_no).app_icon_url.trim();
                    txt_home_static_right.setText(static_right_app_name);
                    if(static_right_app_icon_url.length()>0){
                        rel_home_static_right.setVisibility(View.VISIBLE);
                        image_loader.displayImage(static_right_app_icon_url,img_home_static_right,image_loader_options);
                    }else{
                        rel_home_static_right.setVisibility(View.GONE);
                    }
                }else{
                    rel_home_static_right.setVisibility(View.GONE);
                }

                break;
            }
        }
    };


     @Override
     protected void onCreate(Bundle savedInstanceState) {
         // The whole setup is in one try, so an exception at any step skips every later step and
         // leaves the screen partly set up with no message shown.
         try {
             super.onCreate(savedInstanceState);

             setContentView(R.layout.activity_start);

             // Must follow setContentView, because LoadAd looks up the banner view in that layout.
             LoadAd();

             // Activity
             home_activity = new StartActivity();

             // Created before setupBottomView, which applies this typeface to the slot name texts.
             font_type = Typeface.createFromAsset(getAssets(), AppHelper.roboto_font_path);

             // Image Loader
             image_loader.init(ImageLoaderConfiguration.createDefault(this));
             // Built before the left task starts, because data_handler passes these options to
             // displayImage. One placeholder image covers the loading, empty-URI and failure
             // cases, and RGB_565 uses two bytes per pixel with no alpha.
             image_loader_options = new DisplayImageOptions.Builder()
                     .showImageOnLoading(R.drawable.exit_sample_loading)
                     .showImageForEmptyUri(R.drawable.exit_sample_loading)
                     .showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).cacheOnDisc(true)
                     .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

             //** Application Link Bottom **//
             setupBottomView();

             // When offline no task runs, and the strip stays hidden as setupBottomView left it.
             if(AppClass.isOnline(StartActivity.this)){
                 get_home_static_left_task = new GetHomeStaticLeftTask();
                 get_home_static_left_task.execute();
             }

         }catch(Exception e){
             e.toString();
         }
     }


     /**
      * Loads a default request, with nothing added to the builder, into the banner view from the
      * layout.
      */
     private void LoadAd(){
         // Instantiate an AdView view
         admob_banner_view = (AdView) findViewById(R.id.banner_ad);

         // Layout Code
         banner_adRequest = new AdRequest.Builder().build();
         admob_banner_view.loadAd(banner_adRequest);
     }


     /**
      * Binds both slot views, hides them until data arrives, starts the icon pulse animations and
      * attaches the click listeners that open the store dialog.
      */
     private void setupBottomView(){

         // Initialization
         rel_home_static_main = (RelativeLayout)findViewById(R.id.home_static_layout);
         rel_home_static_left = (RelativeLayout)findViewById(R.id.homestatic_app_layout_1);
         img_home_static_left = (ImageView)findViewById(R.id.homestatic_img_icon_1);
         txt_home_static_left = (TextView)findViewById(R.id.homestatic_txt_app_name_1);

         rel_home_static_right = (RelativeLayout)findViewById(R.id.homestatic_app_layout_2);
         img_home_static_right = (ImageView)findViewById(R.id.homestatic_img_icon_2);
         txt_home_static_right = (TextView)findViewById(R.id.homestatic_txt_app_name_2);

         // Typeface
         txt_home_static_left.setTypeface(font_type);
         txt_home_static_right.setTypeface(font_type);

         //** Some Layout Hide. Later Show acc to Requirement... **//
         rel_home_static_main.setVisibility(View.GONE);
         rel_home_static_left.setVisibility(View.GONE);
         rel_home_static_right.setVisibility(View.GONE);

         //** Animation for Left Icon **//
         ScaleAnimation anim_image_left = new ScaleAnimation(1.00f, 0.90f, 1.00f , 0.90f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
         img_home_static_left.startAnimation(anim_image_left);
         anim_image_left.setDuration(600);
         anim_image_left.setInterpolator(new LinearInterpolator());
         anim_image_left.setRepeatCount( Animation.INFINITE );
         anim_image_left.setRepeatMode(Animation.REVERSE);

         //** Animation for Right Icon **//
         ScaleAnimation anim_image_right = new ScaleAnimation(1.00f, 0.90f, 1.00f , 0.90f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
         img_home_static_right.startAnimation(anim_image_right);
         anim_image_right.setDuration(600);
         anim_image_right.setInterpolator(new LinearInterpolator());
         anim_image_right.setRepeatCount( Animation.INFINITE );
         anim_image_right.setRepeatMode(Animation.REVERSE);

         // Click Listener
         rel_home_static_left.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View arg0) {
                 // Reads the entry chosen by data_handler; a GONE slot cannot be clicked, so this
                 // runs only after those strings are set.
                 final String app_name = static_left_app_name.trim();
                 final String app_pakage = static_left_app_pakage.trim();

                 //** Open Google PlayStore **//
                 GotoAppStoreDialog(app_name,app_pakage);
             }
         });

         rel_home_static_right.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View arg0) {
                 final String app_name = static_right_app_name.trim();
                 final String app_pakage = static_right_app_pakage.trim();

                 //** Open Google PlayStore **//
                 GotoAppStoreDialog(app_name,app_pakage);
             }
         });

     }

     //** Open Google PlayStore **//
     public void GotoAppStoreDialog(final String appName,final String pakageName){


           // A new dialog is built on every call and stored in the field that the button listeners
           // use to dismiss it.
           ad_conform_dialog = new Dialog(this,R.style.TransparentBackground);
         ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

         //** Intialization **//
         btn_ad_yes = (Button)ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
         btn_ad_no = (Button)ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);

         txt_ad_header 	= (TextView)ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
         txt_ad_message = (TextView)ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

         //** TYPEFACE **//
         Typeface font_type = Typeface.createFromAsset(getAssets(),AppHelper.roboto_font_path);
         btn_ad_yes.setTypeface(font_type);
         btn_ad_no.setTypeface(font_type);

         txt_ad_header.setTypeface(font_type);
         txt_ad_message.setTypeface(font_type);

         //** Set Data **//
         ad_header = appName;
         // For an app named Notes the text reads: Are you sure you want to open Notes in Play
         // Store?
         ad_message = "Are you sure you want to open "+appName +" in Play Store?";

         //** DATA to XML Layout **//
         txt_ad_header.setText(ad_header);
         txt_ad_message.setText(ad_message);

         //** YES BUTTON CLICK **//
         btn_ad_yes.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                 try {
                     // The market scheme is opened by an installed store app. When no activity
                     // handles it, ActivityNotFoundException sends the user to the web store page
                     // instead. A failure of that second start is not caught here.
                     startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pakageName)));
                     ad_conform_dialog.dismiss();
                 } catch (android.content.ActivityNotFoundException anfe) {
                     startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+pakageName)));
                     ad_conform_dialog.dismiss();
                 }
             }
         });

         //** NO BUTTON CLICK **//
         btn_ad_no.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 ad_conform_dialog.dismiss();
             }
         });

         ad_conform_dialog.show();
     }

	/**
	 * The public method with one View parameter has the signature a layout's onClick attribute
	 * requires.
	 */
	public void OnStart(View v)
	{
		showCameraGalleryDialog();
	}
	
	public void OnFolder(View v)
	{
		// finish only marks the activity to close, so the lines after it still run and start
		// GalleryActivity.
		finish();
		Intent i = new Intent(getApplicationContext(), GalleryActivity.class);
		startActivity(i);		
	}
	
	public void OnRate(View v)
	{
		// The inner catch covers a device with no app that can open the page; the outer catch
		// covers any other failure while building the link.
		try{
			String rateUrl = rate_url + getPackageName();
			Uri uri = Uri.parse(rateUrl);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW,
				uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}catch(Exception e){
			e.printStackTrace();		
		}
	}
		////// Click Event Finish
		
		private void showCameraGalleryDialog()
        {
				// Each button dismisses the dialog before starting its action, so the dialog is
				// not left behind when the other activity opens.
				dialog = new Dialog(StartActivity.this);
	            // A transparent window background, so only the dialog layout's own background
	            // shows.
	            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            dialog.setContentView(R.layout.camera_gallery_dialog);
	            dialog.findViewById(R.id.cameraBtn).setOnClickListener(new View.OnClickListener() {
	                public void onClick(View view) {
	                	dialog.dismiss();
	                	cameraClick();
	                }
	            });
	            dialog.findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
	                public void onClick(View view) {
	                	dialog.dismiss();
	                	dispatchGalleryIntent();
	                }
	            });
	            dialog.show();
        }
		
		public void cameraClick()
		{
			// Passing a file URI as EXTRA_OUTPUT asks the camera app to write the full image to
			// cameraPath. Request code 202 is what onActivityResult matches for this case.
			Intent camera=new Intent(MediaStore.ACTION_IMAGE_CAPTURE ); 
			File path = new File("/sdcard/Pictures/");
	        // mkdirs returns false when the folder already exists; the result is ignored.
	        path.mkdirs();
	        SimpleDateFormat dt = new SimpleDateFormat("ddMMyyyy-HHmmss");
	        // The file name is img, then day, month and year digits, a dash, then 24-hour hour,
	        // minute and second, then .jpg.
	        cameraPath = "/sdcard/Pictures/img"+dt.format(new Date())+".jpg";
	        imgUri = Uri.fromFile(new File(cameraPath));
	        camera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
	        startActivityForResult(camera, 202);
		}
		
		private void dispatchGalleryIntent()
		{
			// Lets the user pick one image from the shared external images collection; code 101
			// marks this request in onActivityResult.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);   
            startActivityForResult(intent, 101);
		}

		 @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);
		        try {
		            if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
		                Uri _uri = data.getData();

		                // The first decode only tests that the image loads; the else branch
		                // resolves the path and decodes it again before rotating.
		                bmp = decodeFile(new File(getRealPathFromURI(_uri)));
		                if(bmp==null){
		                	Toast.makeText(getApplicationContext(), "Image could not be loaded..",Toast.LENGTH_LONG).show();
		                }
		                else {
		                	// The file path is stored only in this branch; the camera branch
		                	// leaves Constant.imgPath as it was.
		                	Constant.imgPath = getRealPathFromURI(_uri);
		                	bmp = decodeFile(new File(getRealPathFromURI(_uri)));
		                	bmp=Rotate_By_Exif(bmp,getRealPathFromURI(_uri));
		                	Intent i = new Intent(StartActivity.this, CropActivity.class);
			    			
			    			// The bitmap reaches the next screen through a static field set before
			    			// startActivity. finish then takes this activity off the back stack.
			    			Constant.startBmp = bmp;
			    			
			    			startActivity(i);
			    			finish();
		                }
		            }
		            else if(requestCode == 202 && resultCode == RESULT_OK) {
		            	try{
		            	// Inserting a row with the file path and JPEG MIME type registers the new
		            	// photo in the shared media store, so other gallery views can list it.
		            	ContentValues values = new ContentValues();
		                values.put(MediaStore.Images.Media.DATA, cameraPath);
		                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		            	bmp = decodeFile(new File(cameraPath));
		            	// This rotation runs before the null test below. A null decode makes the
		            	// getWidth call inside Rotate_By_Exif throw, and the inner catch shows the
		            	// toast.
		            	bmp=Rotate_By_Exif(bmp,cameraPath);
		            	
		            	
		                if(bmp==null){
		                	Toast.makeText(getApplicationContext(), "Image could not be loaded..",Toast.LENGTH_LONG).show();
		                }
		                else {
		                	Intent i = new Intent(StartActivity.this, CropActivity.class);
		    			
		    			Constant.startBmp = bmp;
		    			
		    			startActivity(i);
		    			finish();
		                }
		            	}catch(Exception e){
		        			e.toString();
		        			Toast.makeText(getApplicationContext(), "Image could not be loaded..",Toast.LENGTH_LONG).show();
		        		}
		            }
		            else{
		            	Toast.makeText(getApplicationContext(), "Image could not be loaded..",Toast.LENGTH_LONG).show();
		            }
		        }
		        catch(Exception e){
		        	e.printStackTrace();
		        	Toast.makeText(getApplicationContext(), "Image could not be loaded..",Toast.LENGTH_LONG).show();
		        }
		    }

		    /**
		     * Decodes in two passes: the first reads only the dimensions, and the second decodes
		     * with a power-of-two sample size. It returns null when the file cannot be opened
		     * (FileNotFoundException is an IOException) or its data cannot be decoded.
		     */
		    public Bitmap decodeFile(File f){
		        Bitmap b = null;
		        int IMAGE_MAX_SIZE = 340;
		        try {         
		            BitmapFactory.Options o = new BitmapFactory.Options();
		            // This first pass only reads outWidth and outHeight and allocates no pixels.
		            // It consumes the stream, so the real decode below opens the file again.
		            o.inJustDecodeBounds = true;
		            FileInputStream fis = new FileInputStream(f);         
		            BitmapFactory.decodeStream(fis, null, o);
		            fis.close();
		            int scale = 1;
		            // Doubles scale while both sides would stay at least 340 after another
		            // halving. For 4000x3000: scale 2 passes (1000 and 750), scale 4 passes (500
		            // and 375), then 250 fails, so scale 8 decodes to about 500x375. An
		            // undecodable file leaves the sizes at -1, so the loop never runs.
		            while ((o.outWidth / scale / 2) >= IMAGE_MAX_SIZE && (o.outHeight / scale / 2) >= IMAGE_MAX_SIZE) 
		            {
		                scale *= 2;
		            }
		         
		            BitmapFactory.Options o2 = new BitmapFactory.Options();
		            o2.inSampleSize = scale;         
		            fis = new FileInputStream(f);
		            b = BitmapFactory.decodeStream(fis, null, o2);
		            fis.close();
		        } catch (IOException e) {
		        }
		        return b;    
		    }
		    
		    /**
		     * Looks up the file path stored in the media store's DATA column for the given URI,
		     * from the first row only. It returns null when there is no row. It also returns null
		     * on any exception, including a null cursor from the query.
		     */
		    public String getRealPathFromURI(Uri contentUri) {
		        String path = null;
		    	try{
		    	String[] proj = { MediaStore.Images.Media.DATA };
		        Cursor cursor = getContentResolver().query(contentUri, proj, null,
		                null, null);
		        if (cursor.moveToFirst()) {
		            int column_index = cursor
		                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		            path = cursor.getString(column_index);
		        }
		        cursor.close();
		    	}catch(Exception e){
        			e.toString();
        			path = null;
        		}
		        return path;
		    }
		    
		    /**
		     * Builds a copy of the bitmap turned by the EXIF orientation of the file at path. If
		     * reading the EXIF data throws IOException, the matrix stays null, and createBitmap
		     * copies without a transform. The filter flag true smooths pixels during rotation. For
		     * example, a 640x480 bitmap tagged ROTATE_90 gets preRotate(90) and comes out 480x640.
		     */
		    public Bitmap Rotate_By_Exif(Bitmap sourceBit,String path) 
			{
				Matrix matrix = null;
			    try {
					ExifInterface exif;
					exif = new ExifInterface(path);
				
					// When the tag is absent, the default of normal orientation maps to 0 degrees.
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					int rotationInDegrees = exifToDegrees(orientation);
					matrix = new Matrix();
					if (orientation != 0f) {matrix.preRotate(rotationInDegrees);}
					} catch (IOException e) {
					e.printStackTrace();
					}
			    Bitmap adjustedBitmap = Bitmap.createBitmap(sourceBit, 0, 0,sourceBit.getWidth(), sourceBit.getHeight(), matrix, true);
			    return adjustedBitmap;
			}
			
			/**
			 * Maps only the three plain rotations; normal and every mirrored or transposed code
			 * give 0, so those images are not flipped.
			 */
			private static int exifToDegrees(int exifOrientation) { 
	            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; } 
	            else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; } 
	            else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }             
	            return 0;    
			}
			
	@Override
	public void onBackPressed()
	{
		// Back always goes to ExitListActivity, and finish removes this screen, so back never
		// leaves the app directly from here.
		Intent i = new Intent(getApplicationContext(),ExitListActivity.class);
        startActivity(i);
        finish();
	}		
    //** FOR GETTING APPLICATION DATA FROM SERVER **//
    public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground starts, so the package
            // filter below always sees this value. Both tasks write the same field with the same
            // name.
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... params) {
            try{

                // Clearing first means a repeated run replaces the earlier entries instead of
                // adding to them.
                array_home_static_left.clear();

                // Reads the response as one string for the left list's address in AppHelper.
                RestClient client = new RestClient(AppHelper.home_static_left_url);
                client.execute(0);
                String responseString = client.getResponse();

                JSONObject jsonResultObj = null;
                try{
                    // An empty or non-JSON body, or a null one, is logged and leaves jsonResultObj
                    // null, which leads to message 99 below.
                    jsonResultObj = new JSONObject(responseString);
                }catch(Exception e){Log.e("JSON",e.toString());}
                JSONArray jsonResultArr;
                JSONObject jsonObj;

                if(jsonResultObj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }

                // The response must be an object with a data array. optJSONArray returns null when
                // the key is missing or holds another type.
                jsonResultArr = jsonResultObj.optJSONArray("data");

                String app_name,pakage_name,icon_url;

                if(jsonResultArr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }

                for(int i=0;i<jsonResultArr.length();i++){
                    // optJSONObject returns null for an element that is not an object. The next
                    // optString call then throws, and the outer catch ends the task without
                    // posting any message.
                    jsonObj = jsonResultArr.optJSONObject(i);
                    home_static_left_data = new HomeStaticLeftClass();

                    // optString returns an empty string for a missing key, never null, so the trim
                    // and length checks in data_handler always get a string.
                    app_name = jsonObj.optString("app_name");
                    pakage_name = jsonObj.optString("package_name");
                    icon_url = jsonObj.optString("app_icon");

                    // Package Filter
                    if(!app_pakage_name.equals(pakage_name)){
                        home_static_left_data.app_name = app_name;
                        home_static_left_data.app_pakage_name = pakage_name;
                        home_static_left_data.app_icon_url = icon_url;
                        array_home_static_left.add(home_static_left_data);
                    }

                }
                // Posted only after the whole list is built, so data_handler reads a finished list
                // on the main thread.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Left empty because all view updates go through data_handler.
         */
        protected void onPostExecute(final String result){

        }
    }

    //** FOR GETTING APPLICATION DATA FROM SERVER **//
    public class GetHomeStaticRightTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            // Sets the same own-package value again, because this task may start after a later
            // change to the field.
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... params) {
            try{

                // Same steps as the left task, but against AppHelper.home_static_right_url and
                // filling array_home_static_right.
                array_home_static_right.clear();

                RestClient client = new RestClient(AppHelper.home_static_right_url);
                client.execute(0);
                String responseString = client.getResponse();

                JSONObject jsonResultObj = null;
                try{
                    jsonResultObj = new JSONObject(responseString);
                }catch(Exception e){Log.e("JSON",e.toString());}
                JSONArray jsonResultArr;
                JSONObject jsonObj;

                if(jsonResultObj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }

                jsonResultArr = jsonResultObj.optJSONArray("data");

                String app_name,pakage_name,icon_url;

                if(jsonResultArr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }

                for(int i=0;i<jsonResultArr.length();i++){
                    jsonObj = jsonResultArr.optJSONObject(i);
                    home_static_right_data = new HomeStaticRightClass();

                    app_name = jsonObj.optString("app_name");
                    pakage_name = jsonObj.optString("package_name");
                    icon_url = jsonObj.optString("app_icon");

                    // Package Filter
                    if(!app_pakage_name.equals(pakage_name)){
                        home_static_right_data.app_name = app_name;
                        home_static_right_data.app_pakage_name = pakage_name;
                        home_static_right_data.app_icon_url = icon_url;
                        array_home_static_right.add(home_static_right_data);
                    }

                }
                // Message 1 makes data_handler fill the right slot. Nothing is chained after it,
                // so the strip is complete once it is handled.
                data_handler.sendMessage(data_handler.obtainMessage(1));
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Empty for the same reason as the left task: results reach the views only through
         * data_handler.
         */
        protected void onPostExecute(final String result){

        }
    }

}
