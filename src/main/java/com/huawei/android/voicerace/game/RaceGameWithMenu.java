/*
 * Adds an in-race pause menu and end-of-race pop-up menus on top of the loading and game classes
 * it extends. assetsToLoad loads the menu textures and font, picking language variants of the win
 * backgrounds. onAssetsLoaded builds the pause and game-over MenuScenes, and doWinGame builds a
 * fresh win scene on each win. The menu and back keys, doGameOver, doWinGame and onPause attach
 * these scenes as children of the game scene, and every scene reports clicks to onMenuItemClicked.
 * The static ENABLE_MENU gates the key handler, and enableMenuButtons with isPopUpMenu decide
 * whether a click is acted on.
 */
package com.huawei.android.voicerace.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.huawei.android.rfwk.utils.Log;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.activities.Main;
import com.huawei.android.voicerace.activities.SelectMapRace;
import com.huawei.android.voicerace.utils.ScreenFlowX;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.util.Locale;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.animator.AlphaMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RaceGameWithMenu extends RaceGameWithLoading implements MenuScene.IOnMenuItemClickListener {
	/**
	 * Log tag used by the score upload.
	 */
	private static final String TAG = RaceGameWithMenu.class.getSimpleName();

	// ===========================================================
    // Constants
    // ===========================================================
	//Menu Options
    protected static final int MENU_OPTION_RESUME = 0;
    /**
     * Pause-menu IDs run 0 to 3 and end-of-race IDs 4 to 6, so one switch in onMenuItemClicked can
     * serve all three scenes without two items sharing an ID.
     */
    protected static final int MENU_OPTION_RESTART = 1;
    protected static final int MENU_OPTION_SELECTMAP = 2;
    protected static final int MENU_OPTION_GOTOMENU = 3;
    /**
     * The ID given to every title item. The click switch has no case for it, so a
     * click on a title returns false.
     */
    protected static final int MENU_OPTION_DO_NOTHING = -1;
    
    //Gameover Menu Options
    protected static final int MENU_OPTION_RETRY = 4;
    /**
     * Chosen from either the game-over or the win menu; it unloads resources and moves to the map
     * selection screen.
     */
    protected static final int MENU_OPTION_CONTINUE = 5;
    /**
     * Only the new-record win menu carries this item, and only when an OpenFeint user is logged in
     * at build time.
     */
    protected static final int MENU_OPTION_UPLOAD = 6;
    
    
    
    /**
     * Controls menu button actions
     */
    protected static boolean ENABLE_MENU = false;
    /**
     * Gate read by onMenuItemClicked: no switch case runs while it is false. It is set at once for
     * the pause menu, and 2500 ms after a click on a pop-up menu.
     */
    private boolean enableMenuButtons ;
    /**
     * True while the game-over or win menu is showing; it makes onMenuItemClicked arm the buttons
     * with a delay instead of at once.
     */
    private boolean isPopUpMenu;


	// ===========================================================
    // Fields
    // ===========================================================
    private BitmapTextureAtlas mMenuBackgroundTexture;
	/**
	 * Shared by the pause and game-over scenes as their background.
	 */
	private TextureRegion mMenuBackgroundTextureRegion;
	private BitmapTextureAtlas mMenuWinBackgroundTexture;
	/**
	 * Loaded from a Spanish, Chinese or English asset depending on languageCode.
	 */
	private TextureRegion mMenuWinBackgroundTextureRegion;
	private BitmapTextureAtlas mMenuGameOverRetryTexture;
    /**
     * Game-over and win menus load retry and continue from the same drawables, but each into its
     * own atlas and region.
     */
    private TextureRegion mMenuRetryTextureRegion;
    private BitmapTextureAtlas mMenuWinRetryTexture;
    private TextureRegion mMenuWinRetryTextureRegion;
    
	private BitmapTextureAtlas mMenuGameOverContinueTexture;
    private TextureRegion mMenuContinueTextureRegion;
    private BitmapTextureAtlas mMenuWinContinueTexture;
    private TextureRegion mMenuWinContinueTextureRegion;
    
    private BitmapTextureAtlas mMenuResumeTexture;
    private TextureRegion mMenuResumeTextureRegion;
    private BitmapTextureAtlas mMenuRestartTexture;
    private TextureRegion mMenuRestartTextureRegion;
    private BitmapTextureAtlas mMenuSelectMapTexture;
    private TextureRegion mMenuSelectMapTextureRegion;
    private BitmapTextureAtlas mMenuGoToMenuTexture;
    private TextureRegion mMenuGoToMenuTextureRegion;
    
    private BitmapTextureAtlas mMenuWinNRBackgroundTexture;
	/**
	 * Background for a win that sets a new record, also picked by language.
	 */
	private TextureRegion mMenuWinNRBackgroundTextureRegion;
	private BitmapTextureAtlas mMenuWinUploadTexture;
    private TextureRegion mMenuWinUploadTextureRegion;
    
    /**
     * 35-point light gray font drawn into fontTexTexture; it is used for every menu title.
     */
    private Font mMenuFont;
    private Texture fontTexTexture;
    /**
     * The pause and game-over scenes are created once in onAssetsLoaded; the win scene is replaced
     * on each call to doWinGame.
     */
    private MenuScene mMainMenuScene;
    private MenuScene mWinMenuScene;
    private MenuScene mGameOverMenuScene;
    /**
     * Holds the title item of the most recently built win scene.
     */
    private TextMenuItem mTitleMenuItem;
    
    private AlertDialog.Builder builderRestart;
    /**
     * Each dialog is kept so onPause can cancel it; null means no dialog of that kind has been
     * created since the last pause or create.
     */
    private AlertDialog alertRestart;
    private AlertDialog.Builder builderMap;
    private AlertDialog alertMap;
    private AlertDialog.Builder builderGotoMenu;
    private AlertDialog alertGoToMenu;
    
    private String gameOverTitle;
    private String mainMenuTitle;
    /**
     * Read by assetsToLoad to pick asset names, so it must be set before that runs.
     */
    private String languageCode;
    
    
  //===========================================================
    // Methods for changing Activities/Scene
    // ===========================================================
    @Override
	public void onCreate(final Bundle pSavedInstanceBundle) {
    	// ENABLE_MENU is static and outlives an activity instance, so it is reset here together
    	// with the instance flags.
    	super.onCreate(pSavedInstanceBundle);
    	enableMenuButtons = false;
    	ENABLE_MENU = false;
    	isPopUpMenu = false;
    	alertGoToMenu = null;
    	alertMap = null;
    	alertRestart = null;
    	this.gameOverTitle = this.getString(R.string.gms_gameOverTitle);
    	this.mainMenuTitle = this.getString(R.string.gms_menuTitle);
    	
    	//To load the language unique resources
    	Locale current = Locale.getDefault();
    	// getLanguage returns a lowercase code such as "es"; any code other than "es" or "zh"
    	// falls back to the English assets.
    	this.languageCode = current.getLanguage();
    	
	}
    
    @Override
    protected void assetsToLoad(){
    	// The parent's assets load first; the menu assets are added after them.
    	super.assetsToLoad();
    	// Set the assets base path
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
                
        // Each image gets its own 512x512 atlas and is placed at 0,0, so no two regions share an
        // atlas.
        this.mMenuBackgroundTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuBackgroundTextureRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuBackgroundTexture, this, "sce_trans_square.png", 0, 0);
               
        //Background depending on the language
        this.mMenuWinBackgroundTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Example: a device set to German gives "de", which matches neither branch, so
        // res_img_full_window_empty_en.png is used.
        if (languageCode.equals("es")){
        	this.mMenuWinBackgroundTextureRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuWinBackgroundTexture, this, "res_img_full_window_empty_sp.png", 0, 0);
        }
        else if(languageCode.equals("zh")){
        	this.mMenuWinBackgroundTextureRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuWinBackgroundTexture, this, "res_img_full_window_empty_zh.png", 0, 0);
        }
        else {
        	this.mMenuWinBackgroundTextureRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuWinBackgroundTexture, this, "res_img_full_window_empty_en.png", 0, 0);
        }
        this.mMenuWinNRBackgroundTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        if (languageCode.equals("es")){
        	this.mMenuWinNRBackgroundTextureRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuWinNRBackgroundTexture, this, "res_img_full_window_record_sp.png", 0, 0);
        }
        else if(languageCode.equals("zh")){
        	this.mMenuWinNRBackgroundTextureRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuWinNRBackgroundTexture, this, "res_img_full_window_record_zh.png", 0, 0);
        }
        else {
        	this.mMenuWinNRBackgroundTextureRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuWinNRBackgroundTexture, this, "res_img_full_window_record_en.png", 0, 0);
        }    
        
        
        //Font Menu Texture
        this.fontTexTexture = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Arguments are the atlas, a normal default typeface, size 35, antialiasing on, and the
		// text color.
		this.mMenuFont = new Font(this.fontTexTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 35, true, Color.LTGRAY);
        
		//the retry texture on gameover
        this.mMenuGameOverRetryTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // createFromResource reads an Android drawable, so the "gfx/" base path set above does not
        // apply to these buttons; it only affects the createFromAsset calls.
        this.mMenuRetryTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuGameOverRetryTexture, this, R.drawable.res_btn_retry , 0, 0);
        
        //the continue texture on gameover
        this.mMenuGameOverContinueTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuContinueTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuGameOverContinueTexture, this, R.drawable.res_btn_continue , 0, 0);

        //retry texture on win menu
        this.mMenuWinRetryTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuWinRetryTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuWinRetryTexture, this, R.drawable.res_btn_retry , 0, 0);
        
        //continue texture on win menu
        this.mMenuWinContinueTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuWinContinueTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuWinContinueTexture, this, R.drawable.res_btn_continue , 0, 0);
        
        //Upload on win menu new record
        this.mMenuWinUploadTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuWinUploadTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuWinUploadTexture, this, R.drawable.res_btn_upload , 0, 0);
        
        //pause menu textures
        this.mMenuResumeTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuResumeTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuResumeTexture, this, R.drawable.pas_btn_resume , 0, 0);
        this.mMenuRestartTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuRestartTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuRestartTexture, this, R.drawable.pas_btn_restart , 0, 0);
        this.mMenuSelectMapTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuSelectMapTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuSelectMapTexture, this, R.drawable.pas_btn_select , 0, 0);
        this.mMenuGoToMenuTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMenuGoToMenuTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromResource(this.mMenuGoToMenuTexture, this, R.drawable.pas_btn_goto , 0, 0);
        
        
        
        //Load all textures
        this.mEngine.getTextureManager().loadTextures(this.mMenuBackgroundTexture, this.mMenuWinBackgroundTexture, this.fontTexTexture, this.mMenuGameOverRetryTexture,this.mMenuGameOverContinueTexture, this.mMenuWinContinueTexture, this.mMenuWinRetryTexture, this.mMenuResumeTexture, this.mMenuRestartTexture, this.mMenuSelectMapTexture, this.mMenuGoToMenuTexture, this.mMenuWinNRBackgroundTexture, this.mMenuWinUploadTexture);
        // The font has to be registered with the font manager as well as having its atlas loaded
        // in the preceding texture call.
        this.mEngine.getFontManager().loadFont(this.mMenuFont);
        
    }
    
    /**
     * Needs mMainMenuScene to exist, which onAssetsLoaded ensures. Items are added in display
     * order: the title, then resume, restart, select map and go to menu.
     */
    protected void buildMainMenuScene(String pTitle){
    	
    	TextMenuItem title = new TextMenuItem(MENU_OPTION_DO_NOTHING, this.mMenuFont,pTitle);
    	final Sprite menuBackground = new Sprite(0, 0, this.mMenuBackgroundTextureRegion);
        // Alpha animator with a spacing of 10 between items.
        this.mMainMenuScene.setMenuAnimator(new AlphaMenuAnimator(10));
        this.mMainMenuScene.attachChild(menuBackground);
        this.mMainMenuScene.addMenuItem(title);
        
        final IMenuItem resumeMenuItem = new SpriteMenuItem(MENU_OPTION_RESUME, this.mMenuResumeTextureRegion);
        this.mMainMenuScene.addMenuItem(resumeMenuItem);
        
        final IMenuItem restartMenuItem = new SpriteMenuItem(MENU_OPTION_RESTART, this.mMenuRestartTextureRegion);
        this.mMainMenuScene.addMenuItem(restartMenuItem);

        final IMenuItem changeRoadMenuItem = new SpriteMenuItem(MENU_OPTION_SELECTMAP, this.mMenuSelectMapTextureRegion);
        this.mMainMenuScene.addMenuItem(changeRoadMenuItem);
        
        final IMenuItem goActivityMenuItem = new SpriteMenuItem(MENU_OPTION_GOTOMENU, this.mMenuGoToMenuTextureRegion);
        this.mMainMenuScene.addMenuItem(goActivityMenuItem);

        // Called after every item is added so the animator lays out the complete list.
        this.mMainMenuScene.buildAnimations();

        // With the scene background off, the game scene stays drawn behind the background sprite.
        this.mMainMenuScene.setBackgroundEnabled(false);
        // Clicks from this scene reach onMenuItemClicked, the same handler the other scenes use.
        this.mMainMenuScene.setOnMenuItemClickListener(this);
    }
    
    
    /**
     * Expects mWinMenuScene to have just been created by doWinGame, since it attaches a new
     * background and items to it.
     */
    protected void buildWinMenuScene(String pTitle){
    	
    	this.mTitleMenuItem = new TextMenuItem(MENU_OPTION_DO_NOTHING, this.mMenuFont, pTitle);
    	final Sprite menuWinBackground = new Sprite(0, 0, this.mMenuWinBackgroundTextureRegion);
        this.mWinMenuScene.setMenuAnimator(new PositionalMenuAnimator(45, 185, 17));
        
        this.mWinMenuScene.attachChild(menuWinBackground);
        this.mWinMenuScene.addMenuItem(mTitleMenuItem);
        
        final IMenuItem retryWinMenuItem = new SpriteMenuItem(MENU_OPTION_RETRY, this.mMenuWinRetryTextureRegion);
        this.mWinMenuScene.addMenuItem(retryWinMenuItem);
        
        final IMenuItem continueWinItem = new SpriteMenuItem(MENU_OPTION_CONTINUE, this.mMenuWinContinueTextureRegion);
        this.mWinMenuScene.addMenuItem(continueWinItem);
        
        this.mWinMenuScene.buildAnimations();

        this.mWinMenuScene.setBackgroundEnabled(false);
        this.mWinMenuScene.setOnMenuItemClickListener(this);
    }
    
    /**
     * Same layout as buildWinMenuScene but with the record background, a final animator argument
     * of 5 instead of 17, and an optional upload item.
     */
    protected void buildWinNewRecordMenuScene(String pTitle){
    	
    	this.mTitleMenuItem = new TextMenuItem(MENU_OPTION_DO_NOTHING, this.mMenuFont, pTitle);
    	final Sprite menuWinNRBackground = new Sprite(0, 0, this.mMenuWinNRBackgroundTextureRegion);
        this.mWinMenuScene.setMenuAnimator(new PositionalMenuAnimator(45, 185, 5));
        
        this.mWinMenuScene.attachChild(menuWinNRBackground);
        this.mWinMenuScene.addMenuItem(mTitleMenuItem);
        
        final IMenuItem retryWinMenuItem = new SpriteMenuItem(MENU_OPTION_RETRY, this.mMenuWinRetryTextureRegion);
        this.mWinMenuScene.addMenuItem(retryWinMenuItem);
        
        final IMenuItem continueWinItem = new SpriteMenuItem(MENU_OPTION_CONTINUE, this.mMenuWinContinueTextureRegion);
        this.mWinMenuScene.addMenuItem(continueWinItem);
        
        // Login is checked when the scene is built, so logging in while the menu is showing does
        // not add the upload button.
        if (OpenFeint.isUserLoggedIn()){
	        final IMenuItem uploadItem = new SpriteMenuItem(MENU_OPTION_UPLOAD, this.mMenuWinUploadTextureRegion);
	        this.mWinMenuScene.addMenuItem(uploadItem);
        }
        
        this.mWinMenuScene.buildAnimations();
        this.mWinMenuScene.setBackgroundEnabled(false);
        this.mWinMenuScene.setOnMenuItemClickListener(this);
    }
    
    
    /**
     * Uses the shared translucent background and the game-over copies of the retry and continue
     * buttons.
     */
    protected void buildGameOverMenuScene(String pTitle){
    	
    	TextMenuItem title = new TextMenuItem(MENU_OPTION_DO_NOTHING, this.mMenuFont,pTitle);
    	final Sprite menuBackground = new Sprite(0, 0, this.mMenuBackgroundTextureRegion);
        this.mGameOverMenuScene.setMenuAnimator(new AlphaMenuAnimator(10));
        
        this.mGameOverMenuScene.attachChild(menuBackground);
        this.mGameOverMenuScene.addMenuItem(title);
        
        final IMenuItem retryMenuItem = new SpriteMenuItem(MENU_OPTION_RETRY, this.mMenuRetryTextureRegion);
        this.mGameOverMenuScene.addMenuItem(retryMenuItem);
        
        final IMenuItem continueItem = new SpriteMenuItem(MENU_OPTION_CONTINUE, this.mMenuContinueTextureRegion);
        this.mGameOverMenuScene.addMenuItem(continueItem);
        
        this.mGameOverMenuScene.buildAnimations();

        this.mGameOverMenuScene.setBackgroundEnabled(false);
        this.mGameOverMenuScene.setOnMenuItemClickListener(this);
    }
    
   @Override
    protected Scene onAssetsLoaded() {
	   // The parent builds the game scene first; the menus are bound to the same chase camera so
	   // they are positioned on the visible view.
	   Scene s = super.onAssetsLoaded();
	   
	   this.mMainMenuScene = new MenuScene(this.mBoundChaseCamera);
	   this.mGameOverMenuScene = new MenuScene(this.mBoundChaseCamera);
	  
	   /* creates the main and game over menu scenes */
	   this.buildMainMenuScene(this.mainMenuTitle);
	   this.buildGameOverMenuScene(this.gameOverTitle);
	   
	   // Fresh scenes start unarmed and not marked as a pop-up.
	   this.enableMenuButtons = false;
	   this.isPopUpMenu = false;
	   
	   return s;
   }
   
   @Override
   protected void doMenu() { 
	   super.doMenu();
	   
	   // Arguments: modal draw off so the race stays visible, modal update and modal touch on so
	   // the game scene neither updates nor receives touches while the menu is up.
	   this.mScene.setChildScene(this.mMainMenuScene, false, true, true);
   }
   
   @Override
   protected void doGameOver(){
	   
	   	
		// Cleared before the parent handles game over, so the menu or back key cannot open the
		// pause menu over the game-over screen.
		ENABLE_MENU = false;
		this.ENABLE_GAME = false;
		
		super.doGameOver();
		
		this.mScene.setChildScene(this.mGameOverMenuScene, false, true, true);
		// Set after attaching, so the first click on this menu only starts the 2500 ms arming
		// delay.
		this.isPopUpMenu = true;
	}
   
   @Override
   protected void doWinGame(){
		// A new scene each win, because the build methods only add children and items, which would
		// otherwise pile up from earlier wins.
		this.mWinMenuScene = new MenuScene(this.mBoundChaseCamera);
	   
		ENABLE_MENU = false;
		this.ENABLE_GAME = false;
		
		super.doWinGame();
		
		// The race time decides which variant is built: a new record gets the record background
		// and possibly the upload button.
		if(super.isNewRecord(super.getRaceTime())){
			this.buildWinNewRecordMenuScene(super.getWinTitle());
		}
		else{
			this.buildWinMenuScene(super.getWinTitle());
		}
		
		this.mScene.setChildScene(this.mWinMenuScene, false, true, true);
		this.isPopUpMenu = true;
	  
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event){

		boolean consumed = false;

		// && binds tighter than ||, so the test is ENABLE_MENU and (menu key down or back key
		// down); any other key, or any key while the menu is disabled, returns false.
		if (ENABLE_MENU && (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN || keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) ) {

			// The race is paused before the pause menu is attached.
			super.onPauseVoiceCarGame();
			this.doMenu();			
			consumed =  true;
		}

		return consumed; 
	}
   
   @Override
   public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
	   
	   // Stays true unless the click is ignored or the ID matches no case.
	   boolean ans = true;
	   
	   // Pop-up menus arm the buttons only after 2500 ms; the check below runs now, so if the
	   // buttons were not already armed this click is ignored and a later click acts.
	   if(this.isPopUpMenu){
		   //Evito el doble click, time out de 2,5 seg
		   final Handler handlerTimeOut=new Handler();
			handlerTimeOut.postDelayed(new Runnable(){
			    public void run() {
			    	enableMenuButtons = true;
			    }
			}, 2500);
	   }
	   
	   else{
		   //Activo los menues
		   this.enableMenuButtons = true;
	   }
	   
	   // Example: on a fresh game-over menu a click at time 0 returns false, and a click after 2.5
	   // s finds the flag set and runs its case.
	   if(enableMenuButtons){
	   
		   switch(pMenuItem.getID()) {
			   case MENU_OPTION_RESUME:
				   
				   // Clearing both flags means the next pop-up menu again starts unarmed with its
				   // delay.
				   super.onResumeVoiceCarGame();
				   this.enableMenuButtons = false;
				   this.isPopUpMenu = false;
				   break;
			   case MENU_OPTION_RESTART:
				   // The dialog cannot be dismissed except by its buttons; "yes" re-enables the
				   // menu key, clears the pop-up flags and restarts the race.
				   this.builderRestart = new AlertDialog.Builder(this);
				    builderRestart.setMessage(R.string.com_areYouSure)
				           .setCancelable(false)
				           .setPositiveButton(R.string.com_yes, new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				            	   ENABLE_MENU = true;
				            	   enableMenuButtons = false;
				            	   isPopUpMenu = false;
				            	   doRestartVoiceCarGame();
				               }
				           })
				           .setNegativeButton(R.string.com_no, new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				                    dialog.cancel();
				               }
				           });
				    // Stored so onPause can cancel it if the activity pauses while it is open.
				    this.alertRestart = builderRestart.create();
				    alertRestart.show();
				   
				   break;
			   case MENU_OPTION_SELECTMAP:
				   this.builderMap = new AlertDialog.Builder(this);
				    builderMap.setMessage(R.string.com_areYouSure)
				           .setCancelable(false)
				           .setPositiveButton(R.string.com_yes, new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				            	   // Resources are unloaded before handing off to the map
				            	   // selection activity.
				            	   onUnloadResources();
						   		   ScreenFlowX.goToActivityAndFinish(RaceGameWithMenu.this, SelectMapRace.class);
				               }
				           })
				           .setNegativeButton(R.string.com_no, new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				                    dialog.cancel();
				               }
				           });
				    this.alertMap = builderMap.create();
				    alertMap.show();
				   
				   
				   break;
			   case MENU_OPTION_GOTOMENU:
				   this.builderGotoMenu = new AlertDialog.Builder(this);
				    builderGotoMenu.setMessage(R.string.com_areYouSure)
				           .setCancelable(false)
				           .setPositiveButton(R.string.com_yes, new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				            	   // Same flow as select map, but the target is the Main activity.
				            	   onUnloadResources();
						   		   ScreenFlowX.goToActivityAndFinish(RaceGameWithMenu.this, Main.class);
				               }
				           })
				           .setNegativeButton(R.string.com_no, new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				                    dialog.cancel();
				               }
				           });
				    this.alertGoToMenu = builderGotoMenu.create();
				    alertGoToMenu.show();

				    
				   
				   break;
			   // Retry needs no confirmation: it re-enables the game and the menu key, clears the
			   // flags and restarts at once.
			   case MENU_OPTION_RETRY:
				   ENABLE_MENU = true;
				   this.ENABLE_GAME = true;
				   this.enableMenuButtons = false;
				   this.isPopUpMenu = false;
				   this.doRestartVoiceCarGame();
				   break;
				 
			   case MENU_OPTION_CONTINUE:
				   onUnloadResources();
				   ScreenFlowX.goToActivityAndFinish(this, SelectMapRace.class);
				   break;
				   
			   // Shows a publishing toast first; the upload result only shows if it fails.
			   case MENU_OPTION_UPLOAD:
				   ScreenFlowX.showToast(this, getString(R.string.gms_publishing));
					doUpdateOpenFeint(); 
				   break;
				   
			   // Title items carry MENU_OPTION_DO_NOTHING (-1) and end here, returning false.
			   default:
				   //not expected
				   ans=false;
		   }
	   }
	   else{
		   // Clicks while the buttons are unarmed are reported as not handled.
		   ans=false;
	   }
    return ans;
   } 
   
   /**
    * Open confirmation dialogs are cancelled and forgotten first. Then, if a race is running, it
    * is paused and the pause menu attached, so the player returns to that menu. The parent's
    * onPause runs last.
    */
   @Override
   public void onPause(){    
       //checks if any alert is shown to cancel it
       if (alertRestart != null){
    	   alertRestart.cancel();
       }
       if (alertMap != null){
    	   alertMap.cancel();
       }
       if (alertGoToMenu != null){
    	   alertGoToMenu.cancel();
       }
       
       alertGoToMenu = null;
       alertMap = null;
       alertRestart = null;
       
       // The same static flag that doGameOver, doWinGame and retry set through this.ENABLE_GAME.
       if(RaceCore.ENABLE_GAME){
    	   super.onPauseVoiceCarGame();
    	   super.onPauseGame();
    	   this.doMenu();
       }
       
       super.onPause();
   }
 
// ==========
   // OpenFeint
   // ==========

   /**
    * Method that uploads the player's score to the OpenFeint server
    */
   private void doUpdateOpenFeint() {

		// Score units come from the current scenario, and the leaderboard is looked up by the
		// scenario's id converted to a string.
		long scoreUnits = this.getScenario().getScore().getOpenFeintScore();
		// The second argument, the display text, is null.
		final Score s = new Score(scoreUnits, null);
		final Leaderboard leaderboard = new Leaderboard(String.valueOf(this.getScenario().getOpenfeintLeaderBoardId()));
	
	
		
		Log.d(TAG, "Uploading scores to OpenFeint");
	
		// Results arrive through the callback: success is ignored and failure shows a toast.
		s.submitTo(leaderboard, new Score.SubmitToCB() {
			@Override
			public void onSuccess(final boolean newHighScore) {
		    }
	
			@Override
			public void onFailure(final String exceptionMessage) {
				// The toast text is the problem string, then the exception message in parentheses,
				// then the posting-scores string.
				Toast.makeText(RaceGameWithMenu.this,
							getString(R.string.gms_problem) + " (" + exceptionMessage +") " + getString(R.string.gms_posting_scores),
							Toast.LENGTH_SHORT).show();
	
		    }
		});

		// Logged as soon as submitTo returns, which may be before either callback has run.
		Log.d(TAG, "Scores uploaded");

  }
}
