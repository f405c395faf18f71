/*
 * Shows a loading screen before the race scene from RaceCore. onLoadResources loads only the
 * background and font for that screen, and onLoadScene returns a scene made from them. It then
 * starts the loader with the callback, which loads RaceCore's resources, builds RaceCore's scene,
 * sets it on the engine and calls the parent's load-complete and resume hooks, in that order.
 */
package com.huawei.android.voicerace.game;

import android.graphics.Color;
import android.graphics.Typeface;

import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.loader.AsyncTaskLoader;
import com.huawei.android.voicerace.loader.IAsyncCallback;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

public class RaceGameWithLoading extends RaceCore {

	private BitmapTextureAtlas loadScreenBGTexture;
	private TextureRegion loadScreenBGRegion;
	private Texture fontLoadingTexture;
	private Font mLoadingFont;
	private String mTextForLoading;

	 /**
	  * Shared with the loader; workToDo must finish before onComplete can build the scene from the
	  * loaded assets.
	  */
	 final IAsyncCallback asyncTaskLoadingGame = new IAsyncCallback() {
		public void workToDo() {

			assetsToLoad();//load race scene assets in background.
		}

		public void onComplete() {
			mEngine.setScene(onAssetsLoaded());//set the created race scene.
			// The qualified super calls reach RaceCore's versions directly.
			RaceGameWithLoading.super.onLoadComplete();
			RaceGameWithLoading.super.onResumeGame();
		}
	};

	@Override
	public void onLoadResources() {
		Debug.d(String.format("Loading onLoadResources for scenario"));
		// Any failure is only logged, so the fields assigned after the failing step stay null.
		try {
			//load loading screeen textures
			mTextForLoading = getString(R.string.spl_loading);

			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			// A 512 by 512 atlas holding the background image at its origin.
			this.loadScreenBGTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.loadScreenBGRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadScreenBGTexture, this, "res_img_background.png", 0, 0);

			this.fontLoadingTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Bold default typeface at size 40, antialiased, in light grey.
			mLoadingFont = new Font(fontLoadingTexture, Typeface.create(Typeface.DEFAULT,  Typeface.BOLD), 40,	true, Color.LTGRAY);

			// Registered with the engine's managers so the texture and font are ready for the
			// loading scene.
			mEngine.getTextureManager().loadTextures(loadScreenBGTexture);
			mEngine.getTextureManager().loadTexture(fontLoadingTexture);
			mEngine.getFontManager().loadFont(mLoadingFont);
			
		} catch (final Exception e) {
			Debug.e(String.format("Some textures could not be loaded. Cause: %s.", e.getMessage()));
		}
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();
		// The background sits at the origin and the text at (70, 200).
		final Sprite s = new Sprite(0, 0, this.loadScreenBGRegion);
		final Text textCenter = new Text(70, 200, this.mLoadingFont, this.mTextForLoading, HorizontalAlign.CENTER);

		scene.attachChild(s);
		scene.attachChild(textCenter);

		// The loader is started from the UI thread. The scene returned below stays shown until
		// onComplete replaces it.
		RaceGameWithLoading.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AsyncTaskLoader().execute(asyncTaskLoadingGame);
			}
		});

		return scene;
	}

	/**
	 * assetsToLoad() and onAssetsLoaded() methods are used so that 
	 * the parent's methods can be invoked more easily.
	 */
	protected void assetsToLoad(){
		// Calls RaceCore's onLoadResources, which this class overrides for the loading screen.
		super.onLoadResources();
	}
	
	protected Scene onAssetsLoaded(){
		// Calls RaceCore's onLoadScene, which this class overrides, and returns the race scene it
		// builds.
		return super.onLoadScene();
	}
	
}
