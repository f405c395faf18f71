/*
 * Runs one race of a top-down racing game on an AndEngine scene with a Box2D world. It loads a TMX
 * map, builds wall bodies from the map's meta layer, places the car on the Start area and drives
 * its body from the on-screen analog control, taking speed either from the voice controller or
 * from the stick. The lifecycle order matters: onCreate reads the scenario and settings,
 * onLoadResources loads textures and the map, onLoadScene builds physics, layers, HUD, car,
 * camera, control and timers in a fixed sequence, and onLoadComplete arms the clock counter. A
 * 0.05-second timer refreshes speed bars, fuel, the progress mark and the clock while not paused,
 * and the control callback checks obstacle and checkpoint overlaps. Running out of lives or fuel
 * ends the game, reaching the Goal area wins it and may store a new best time, and
 * doRestartVoiceCarGame rebuilds the state for another run.
 */
package com.huawei.android.voicerace.game;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.database.pojo.Settings;
import com.huawei.android.voicerace.voice.SpeedVoiceController;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTile;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.text.TickerText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;

/**
 * Motor del juego.
 * 
 */
public class RaceCore extends BaseExample {

    /**
     * Duration in milliseconds passed to Vibrator.vibrate each time a collision costs a life.
     */
    private static final int VIBRATOR_COLLISION_TIME = 300;

    /**
     * Top of the speed scale; updateSpeedBars divides it into fifths of 0.2 to pick which speed
     * bars are lit.
     */
    private static final float MAX_CAR_SPEED = 1f;

    private static final float FONT_SIZE = 20f;
    
    /**
     * Lives restored by initCar; decreaseOneLife hides one star per lost life and
     * checkObstaclesCollision ends the game when the count reaches 0.
     */
    private static final int MAX_CAR_LIVES = 3;

    /**
     * Height of the title strip drawn across the top of the HUD, which spans the full 320-unit
     * camera width.
     */
    private static final float INDICATORS_PANEL_HEIGHT = 55;

    /**
     * HUD x of the progress dot at the Start; updateRacePositionMark adds an offset of at most 143
     * to it.
     */
    private static final float ROAD_MARK_START_POSITION = 83;

    /**
     * Car sprite size; createBoxBody sizes the car body from the sprite, so these also set the
     * physics box.
     */
    private static final int CAR_WIDTH = 24;

    private static final int CAR_HEIGHT = 54;

    /**
     * Keys of Start and Goal in mRoadCheckPoints; intermediate checkpoints get keys 1, 2, 3 and so
     * on, and checkCheckPoints treats only keys strictly between these two as checkpoints.
     */
    private static final int START_POINT = 0;
    private static final int GOAL_POINT = 100;

    /**
     * Vertical offset passed to the chase camera along with the car sprite.
     */
    private static final float CAMERA_VERTICAL_OFFSET = -50;

    /**
     * Static flag cleared in onCreate and set in initOnScreenControls; updateSpeedBars plays the
     * start sound only while it is true.
     */
    protected static boolean ENABLE_GAME;

    /**
     * Fuel units in a full tank; updateFuelState spends one per timer tick, so at the 0.05-second
     * interval a full tank lasts about 1000 ticks, roughly 50 seconds of unpaused play.
     */
    private static final int FUEL_ELEMENT_CAPACITY = 1000;

    protected OffsetBoundCamera mBoundChaseCamera;

    protected Scene mScene;

    /**
     * Logical camera size; the HUD positions and the centring of the analog control are computed
     * in these units.
     */
    protected static final int CAMERA_WIDTH = 320;
    protected static final int CAMERA_HEIGHT = 480;

    /**
     * Start value of the clock counter set in onLoadComplete; at 3 units per tick it takes 17
     * ticks to reach 1, the first non-negative value, so the clock text starts changing after
     * about 0.85 seconds.
     */
    protected static final int DELAY = -50;
    
    /**
     * Tag given to the AsyncPlayer used for all game sounds.
     */
    private static final String TAG = "RaceCoreAudioPlayer";

    // ===========================================================
    // Fields
    // ===========================================================

    private BitmapTextureAtlas mVehiclesTexture;
    private TextureRegion mVehiclesTextureRegion;

    private Texture mFontTexture;
    private Font mFont;

    // ----------------------------
    // Road
    private BitmapTextureAtlas mRoadPositionTexture;
    private TextureRegion mRoadPositionTextureRegion;
    private Sprite mRoadPosition;

    private BitmapTextureAtlas mRoadPositionMarkTexture;
    private TextureRegion mRoadPositionMarkTextureRegion;
    private Sprite mRoadPositionMark;

    // ----------------------------
    // Indicators panel
    private TextureRegion mSpeedNFuelTitleTextureRegion;
    private BitmapTextureAtlas mSpeedNFuelTitleTexture;
    private Sprite mSpeedNFuelTitle;

    private BitmapTextureAtlas mLivesSquareTexture;
    private TextureRegion mLivesSquareTextureRegion;
    private Sprite mLivesSquareTitle;

    private BitmapTextureAtlas mLiveStarTexture;
    private TextureRegion mLiveStarTextureRegion;
    private List<Sprite> mLivesStar;

    private List<BitmapTextureAtlas> mSpeedNFuelBarsTexture;
    private List<TextureRegion> mSpeedNFuelBarsTextureRegion;
    private List<Sprite> mSpeedBars;
    private List<Sprite> mFuelBars;

    private HUD indicatorsPanel;

    /**
     * One-shot timer (autoReset false) firing every 0.05 seconds; the callback resets it by hand
     * so it keeps firing, and it does so even while paused, when it skips the updates.
     */
    private TimerHandler indicatorsPanelTimer = new TimerHandler(0.05f, false,
            new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    if (!mGamePaused) {
                        updateSpeedBars();
                        updateFuelState();
                        updateRacePositionMark();
                        updateRaceTime();
                    }
                    pTimerHandler.reset();
                }
            });

    /**
     * Map size in pixels, computed in onLoadResources and used for camera bounds and the border
     * walls.
     */
    private int mMapTotalWidth;
    private int mMapTotalHeight;

    private SpeedVoiceController speedVoiceController;

    private AnalogOnScreenControl analogOnScreenControl;
    private BitmapTextureAtlas mOnScreenControlTexture;
    private TextureRegion mOnScreenControlBaseTextureRegion;
    private TextureRegion mOnScreenControlKnobTextureRegion;

    /**
     * Remaining fuel units, counted down once per timer tick and refilled to FUEL_ELEMENT_CAPACITY
     * by a fuel item.
     */
    private int mCarFuel;
    /**
     * Speed shown by the speed bars: the smoothed voice speed, or a fixed 0.8 when the stick
     * drives the car.
     */
    private float mCarSpeed;
    private int mCarLives;

    private PhysicsWorld mPhysicsWorld;

    private Sprite mCar;
    private Body mCarBody;

    private TMXTiledMap mRoadTMXTiledMap;
    private TMXLayer tmxLayerRoad;
    private TMXLayer tmxLayerLandscapeAndObstacles;
    private TMXLayer tmxLayerMetaInformation;

    /**
     * Last left and right road-limit tiles seen while scanning the meta layer; each new limit tile
     * is joined to the previous one by a wall line.
     */
    private Shape mPreviousRoadRightLimitPoint;
    private Shape mPreviousRoadLeftLimitPoint;
    /**
     * Area the car respawns in after losing a life; set to Start by initCheckPoints and moved to
     * each checkpoint as it is crossed.
     */
    private Shape mLastCheckPoint;

    private String mScenarioTMXFileName;
    private long mScenarioID;
    private Scenario scenario;
    /**
     * Start, Goal and intermediate areas by key; crossed checkpoints are removed so each counts
     * only once, and initCheckPoints rebuilds the map on restart.
     */
    private Map<Integer, Shape> mRoadCheckPoints;
    private List<Shape> mRoadObstacles;
    /**
     * Fuel item areas; true means the item can still be picked up, false that it was gathered in
     * this run.
     */
    private Map<Shape, Boolean> mRoadFuelItems;
    /**
     * 3×3 tile pictures copied from the landscape layer around the first fuel tile found;
     * reInitFuelElements paints this same block back around every fuel item.
     */
    private TextureRegion[][] texturesTilesForFuelItem;
    private Vibrator vibrator;
    private String mCarImage;

    /**
     * Format string filled with the remaining lives by checkObstaclesCollision.
     */
    private String mRestartFromCheckPointMsg;

    /**
     * True until the start sound has had its chance to play; while true, initOnScreenControls also
     * tests whether voice input is available.
     */
    private boolean firstTime;
    private Settings userStatus;
    private AsyncPlayer mPlayer;
    /**
     * Voice level from the user settings, used as the divisor in calculateCurrentSpeed.
     */
    private int voiceSensivity;
    private Text text;
    /**
     * Null until the first game message; after that each new message detaches the previous text
     * before attaching its own.
     */
    private String old_msg;

    private int bestTimeSeconds;
    private int bestTimeMinutes;

    /**
     * Whole units before the dot of the clock, stored by getUpdatedTime; at the nominal timer rate
     * these are seconds, and they are the race time used for scoring.
     */
    private float mRaceTime;
    private float mPauseTime;
    private float mAccumulatedPauseTime;
    /**
     * Clock counter advanced by 3 per timer tick, about 60 per second at the 0.05-second interval;
     * it starts below zero so the clock waits a moment.
     */
    private float newInitTime;
    private Vector2 velocity;
    /**
     * State of the exponential smoothing in calculateCurrentSpeed, carried from one call to the
     * next.
     */
    private float speed2;

    private ChangeableText elapsedTime;

    public static final String SELECTED_MAP = "SELECTED_MAP";
    public static final String RACE_ID = "RACE_ID";
    public static final String RACE_MINUTES = "RACE_MINUTES";
    public static final String RACE_SECONDS = "RACE_SECONDS";
    public static final int USER_ID = 1;

    private boolean mGamePaused;

    // ===========================================================
    // Public Methods
    // ===========================================================

    //CREATE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.d(String.format("Serving onCreate..."));
        old_msg = null;
        ENABLE_GAME = false;
        firstTime = true;
        // The settings must be loaded before initVoiceController, which reads the voice level from
        // them.
        userStatus = DataLayer.getInstance().getSettings(USER_ID);
        initVoiceController();
        mRestartFromCheckPointMsg = getString(R.string.restartFromCheckPointMsg);
        // All scenario data comes from the launching intent's extras; without extras the map name
        // and car image are left unset.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Object scenarioFileName = extras.get(SELECTED_MAP);
            if (scenarioFileName != null) {
                mScenarioTMXFileName = (String) scenarioFileName;
                Debug.i(String.format("mScenarioTMXFileName: "
                        + mScenarioTMXFileName));
            }
            // The race id arrives as a long and is cast to int for the scenario lookup.
            mScenarioID = extras.getLong(RACE_ID);
            scenario = DataLayer.getInstance()
                    .getScenario((int) mScenarioID);
            // The best time is read as the minutes and seconds fields of the stored Date;
            // restartVariables reads them again the same way.
            bestTimeSeconds = scenario.getScore().getBestTime().getSeconds();
            bestTimeMinutes = scenario.getScore().getBestTime().getMinutes();
            
            // The car colour rotates with the scenario id modulo 3, e.g. id 7 gives 1 and the
            // green car.
            int carColor = (int) mScenarioID % 3;
            switch (carColor) {
                case 0:
                    mCarImage = "sce_car_blue.png";
                    break;
                case 1:
                    mCarImage = "sce_car_green.png";
                    break;
                case 2:
                    mCarImage = "sce_car_red.png";
                    break;
                default:
                    Debug.e(String.format("Invalid car image index: %d"
                            + carColor));
            }
        }
        Debug.d(String.format("Served onCreate."));
    }

    private void initVoiceController() {
        // Any previous controller is stopped before a new one is created, so only one listens at a
        // time.
        if (speedVoiceController != null) {
            speedVoiceController.stopVoice();
        }
        speedVoiceController = new SpeedVoiceController();
        speedVoiceController.startVoice();
        // The voice level is read before the first calculateCurrentSpeed call, which divides by
        // it.
        voiceSensivity = userStatus.getVoiceLevel();
        speedVoiceController.testVoiceEnabled();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mPlayer = new AsyncPlayer(TAG);
    }

    
    //ONLOADENGINE
    @Override
    public Engine onLoadEngine() {
        // The camera is built here because the engine options need it; RatioResolutionPolicy keeps
        // the 320:480 aspect on any screen.
        mBoundChaseCamera = new OffsetBoundCamera(0, 0, CAMERA_WIDTH,
                CAMERA_HEIGHT);
        return new Engine(new EngineOptions(true,
                EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
                        CAMERA_WIDTH, CAMERA_HEIGHT), mBoundChaseCamera));
    }

    
    //ONLOADRESOURCES
    @Override
    public void onLoadResources() {
        Debug.d(String.format("Serving onLoadResources for scenario %s...",
                mScenarioTMXFileName));
        long startTime = System.currentTimeMillis();
        // The asset base path is set before each group of createFromAsset calls, because file
        // names resolve against the most recently set path.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("cars/");
        // A 32×64 atlas is big enough for the 24×54 car image.
        this.mVehiclesTexture = new BitmapTextureAtlas(32, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mVehiclesTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mVehiclesTexture, this, mCarImage, 0, 0);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("controlPad/");
        // The base image sits at x 0 and the knob at x 128 of one 256×128 atlas, side by side.
        this.mOnScreenControlTexture = new BitmapTextureAtlas(256, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mOnScreenControlTexture, this,
                        "gms_img_control.png", 0, 0);
        this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mOnScreenControlTexture, this,
                        "gms_img_control_small.png", 128, 0);
        this.mFontTexture = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
                Typeface.BOLD), FONT_SIZE, true, Color.YELLOW);

        // The map's tileset textures are loaded through the engine's texture manager by the TMX
        // loader itself.
        final TMXLoader tmxLoader = new TMXLoader(this,
                mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        // A failed map load is only logged; the map and its pixel sizes then stay unset.
        try {
            this.mRoadTMXTiledMap = tmxLoader.loadFromAsset(this,
                    mScenarioTMXFileName);
            // Map width in pixels is columns times tile width, e.g. 20 columns of 16 pixels give
            // 320.
            this.mMapTotalWidth = this.mRoadTMXTiledMap.getTileColumns()
                    * this.mRoadTMXTiledMap.getTileWidth();
            Debug.d(String.format(" 3 scenario."));
            this.mMapTotalHeight = this.mRoadTMXTiledMap.getTileRows()
                    * this.mRoadTMXTiledMap.getTileHeight();
        } catch (final Exception e) {
            Debug.d(String.format("en el excp catch"));
        }


        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("indicators/");
        this.mSpeedNFuelTitleTexture = new BitmapTextureAtlas(512, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSpeedNFuelTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(mSpeedNFuelTitleTexture, this,
                        "gms_txt_title.png", 0, 0);
        this.mLivesSquareTexture = new BitmapTextureAtlas(64, 64,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mLivesSquareTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(mLivesSquareTexture, this,
                        "gms_txt_lives.png", 0, 0);
        this.mLiveStarTexture = new BitmapTextureAtlas(16, 16,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mLiveStarTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(mLiveStarTexture, this,
                        "gms_img_star.png", 0, 0);
        // One atlas per bar image; the list order matches the bar sprites in initIndicators, where
        // index 0 is the widest bar.
        this.mSpeedNFuelBarsTexture = new ArrayList<BitmapTextureAtlas>();
        this.mSpeedNFuelBarsTexture.add(new BitmapTextureAtlas(128, 8,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA));
        this.mSpeedNFuelBarsTexture.add(new BitmapTextureAtlas(128, 8,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA));
        this.mSpeedNFuelBarsTexture.add(new BitmapTextureAtlas(128, 8,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA));
        this.mSpeedNFuelBarsTexture.add(new BitmapTextureAtlas(128, 8,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA));
        this.mSpeedNFuelBarsTexture.add(new BitmapTextureAtlas(128, 8,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA));
        this.mSpeedNFuelBarsTextureRegion = new ArrayList<TextureRegion>();
        this.mSpeedNFuelBarsTextureRegion
                .add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        mSpeedNFuelBarsTexture.get(0), this,
                        "gms_img_barra_01.png", 0, 0));
        this.mSpeedNFuelBarsTextureRegion
                .add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        mSpeedNFuelBarsTexture.get(1), this,
                        "gms_img_barra_02.png", 0, 0));
        this.mSpeedNFuelBarsTextureRegion
                .add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        mSpeedNFuelBarsTexture.get(2), this,
                        "gms_img_barra_03.png", 0, 0));
        this.mSpeedNFuelBarsTextureRegion
                .add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        mSpeedNFuelBarsTexture.get(3), this,
                        "gms_img_barra_04.png", 0, 0));
        this.mSpeedNFuelBarsTextureRegion
                .add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                        mSpeedNFuelBarsTexture.get(4), this,
                        "gms_img_barra_05.png", 0, 0));

        this.mRoadPositionTexture = new BitmapTextureAtlas(256, 32,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mRoadPositionTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(mRoadPositionTexture, this,
                        "gms_img_bar_race.png", 0, 0);
        this.mRoadPositionMarkTexture = new BitmapTextureAtlas(16, 16,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mRoadPositionMarkTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(mRoadPositionMarkTexture, this,
                        "gms_img_red_dot.png", 0, 0);

        // Every atlas has to be handed to the texture manager before its sprites can draw; one try
        // block covers them all, so a failure is logged once.
        try {
            this.mEngine.getTextureManager().loadTextures(mVehiclesTexture,
                    this.mOnScreenControlTexture, this.mFontTexture,
                    this.mSpeedNFuelTitleTexture, this.mLivesSquareTexture,
                    this.mLiveStarTexture, this.mSpeedNFuelBarsTexture.get(0),
                    this.mSpeedNFuelBarsTexture.get(1),
                    this.mSpeedNFuelBarsTexture.get(2),
                    this.mSpeedNFuelBarsTexture.get(3),
                    this.mSpeedNFuelBarsTexture.get(4),
                    this.mRoadPositionTexture, this.mRoadPositionMarkTexture);
            this.mEngine.getFontManager().loadFont(this.mFont);
        } catch (final Exception e) {
            Debug.e(String.format("Some textures could not be loaded. Cause: %s.", e.getMessage()));
        }
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served onLoadResources in %d ms.", finishTime));
    }

    
    //ONLOADSCENE
    @Override
    public Scene onLoadScene() {
        Debug.d(String.format("Serving onLoadScene for scenario %s...",
                mScenarioTMXFileName));
        long startTime = System.currentTimeMillis();
        this.mScene = new Scene();
        
        // Physics steps 60 times a second with zero gravity for the top-down view, sleeping
        // disabled, 8 velocity iterations and 1 position iteration.
        this.mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0),
                false, 8, 1);
        // The order matters: the meta layer must be read before walls and items are built, the HUD
        // lists must exist before initCar makes them visible, and the car sprite must exist before
        // the camera chases it and the control moves it.
        loadLayers();
        initCheckPoints();
        initObstaclesAndItems();
        initGameBorders();
        // The limit lines and border rectangles were attached before these layers, so the tiles
        // are drawn over them.
        addLayers();
        initIndicators();
        initCar();
        initCamera();
        initOnScreenControls();
        initUpdateHandlers();
        Debug.d(String.format("Tercera excepcion"));
        RaceGameWithMenu.ENABLE_MENU = true; 
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served onLoadScene in %d ms.", finishTime));
        // Both clock values are cleared here, and onLoadComplete then sets the counter to DELAY.
        mRaceTime = 0;
        newInitTime = 0;
        return this.mScene;
    }

    
    //ONLOADCOMPLETE
    @Override
    public void onLoadComplete() {
        Debug.d(String.format("Serving onLoadComplete..."));
        long startTime = System.currentTimeMillis();
        // No pause time has built up at the start of a race.
        mAccumulatedPauseTime = 0;
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served onLoadComplete in %d ms.", finishTime));
        mRaceTime = 0;
        newInitTime = DELAY;
    }


    /**
     * The map must have at least three layers in this order: road, landscape with obstacles, and
     * meta information; the meta layer is only read, never attached.
     */
    private void loadLayers() {
        Debug.i(String.format("Map Layers %d", this.mRoadTMXTiledMap
                .getTMXLayers().size()));

        this.tmxLayerRoad = this.mRoadTMXTiledMap.getTMXLayers().get(0);
        this.tmxLayerLandscapeAndObstacles = this.mRoadTMXTiledMap
                .getTMXLayers().get(1);
        this.tmxLayerMetaInformation = this.mRoadTMXTiledMap.getTMXLayers()
                .get(2);
    }

    /**
     * Only the road and landscape layers are drawn; the meta layer stays invisible.
     */
    private void addLayers() {
        this.mScene.attachChild(tmxLayerRoad);
        this.mScene.attachChild(tmxLayerLandscapeAndObstacles);
    }

    private void initCamera() {
        // The bounds cover the whole map so the view stops at its edges; the chase target is
        // whatever sprite mCar refers to at the time of the call.
        mBoundChaseCamera.setBounds(0, this.mMapTotalWidth, 0,
                this.mMapTotalHeight);
        mBoundChaseCamera.setBoundsEnabled(true);
        mBoundChaseCamera
                .setChaseEntityWithOffset(mCar, 0, CAMERA_VERTICAL_OFFSET);
    }

    private void initUpdateHandlers() {
        // The physics world steps as a scene update handler, and the HUD timer runs the same way
        // until finishUpdateHandlers removes it.
        this.mScene.registerUpdateHandler(this.mPhysicsWorld);
        this.mScene.registerUpdateHandler(indicatorsPanelTimer);
    }

    private void initCheckPoints() {
        Debug.d(String.format("Serving initCheckPoints..."));
        long startTime = System.currentTimeMillis();
        int checkPoints = 0;
        // A new map on every call; on restart this brings back the checkpoints removed during the
        // last run.
        this.mRoadCheckPoints = new HashMap<Integer, Shape>();
        for (TMXObjectGroup tmxObjectGroup : mRoadTMXTiledMap
                .getTMXObjectGroups()) {
            Debug.i(String.format("TMX object group found: %s",
                    tmxObjectGroup.getName()));
            for (TMXObject tmxObject : tmxObjectGroup.getTMXObjects()) {
                Shape relevantArea;
                // -1 marks an object with none of the known names; it is skipped.
                int relevantAreaKey = -1;
                Debug.i(String.format("TMX object found: %s",
                        tmxObject.getName()));
                if ("Start".equals(tmxObject.getName())) {
                    relevantAreaKey = START_POINT;
                } else if ("Goal".equals(tmxObject.getName())) {
                    relevantAreaKey = GOAL_POINT;
                } else if (tmxObject.getName().contains("CheckPoint")) {
                    // Checkpoints are numbered in the order they are read, not by any digits in
                    // their names; with 100 or more, the 100th would replace the Goal entry.
                    relevantAreaKey = ++checkPoints;
                }
                if (relevantAreaKey > -1) {
                    relevantArea = new Rectangle(tmxObject.getX(),
                            tmxObject.getY(), tmxObject.getWidth(),
                            tmxObject.getHeight());
                    // A second object with the same key replaces the first, e.g. two Start objects
                    // leave only the last one.
                    this.mRoadCheckPoints.put(relevantAreaKey, relevantArea);
                    if (relevantAreaKey == START_POINT) {
                        // The respawn point goes back to Start whenever checkpoints are rebuilt.
                        mLastCheckPoint = relevantArea;
                    }
                    Debug.i(String.format(
                            "Relevant area found and saved: %s",
                            RaceUtils.printRectInfo(relevantArea)));
                }
            }
        }
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served initCheckPoints in %d ms.", finishTime));
    }

    private void initObstaclesAndItems() {
        Debug.d(String.format("Serving initObstaclesAndItems..."));
        long startTime = System.currentTimeMillis();
        int roadLimitLines = 0;
        Shape collisionElement;
        // The scan is row by row (i over rows, j over columns), so limit tiles are joined in
        // top-to-bottom, left-to-right order.
        int tw = this.tmxLayerMetaInformation.getTileColumns();
        int th = this.tmxLayerMetaInformation.getTileRows();
        this.mRoadObstacles = new ArrayList<Shape>();
        this.mRoadFuelItems = new HashMap<Shape, Boolean>();
        // Zero density, friction and restitution for every wall line.
        FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
        for (int i = 0; i < th; i++) {
            for (int j = 0; j < tw; j++) {
                TMXTile tmxTile = this.tmxLayerMetaInformation.getTMXTile(j, i);
                // Empty meta cells have no texture region and are skipped; the x position of the
                // region in the tileset decides the kind: 0, 16, 32 or 48.
                if (tmxTile.getTextureRegion() != null) {
                    // The rectangle covers exactly one tile and serves as the overlap area for the
                    // element.
                    collisionElement = new Rectangle(tmxTile.getTileX(),
                            tmxTile.getTileY(),
                            this.mRoadTMXTiledMap.getTileWidth(),
                            this.mRoadTMXTiledMap.getTileHeight());

                    // Left road limit
                    if (tmxTile.getTextureRegion().getTexturePositionX() == 0) {
                        // The first left-limit tile only becomes the anchor; each later one is
                        // joined to it, then becomes the new anchor.
                        if (mPreviousRoadLeftLimitPoint == null) {
                            mPreviousRoadLeftLimitPoint = collisionElement;
                        } else {
                            // Left limits join the top-right corners of the two tiles, e.g.
                            // 16-pixel tiles at (0,0) and (16,16) give a line from (16,0) to
                            // (32,16).
                            Line roadLimitLine = new Line(
                                    mPreviousRoadLeftLimitPoint.getX()
                                            + mPreviousRoadLeftLimitPoint
                                                    .getWidth(),
                                    mPreviousRoadLeftLimitPoint.getY(),
                                    collisionElement.getX()
                                            + collisionElement.getWidth(),
                                    collisionElement.getY());
                            Debug.i(String
                                    .format("About to creating box body for left limit of the road: %s.",
                                            roadLimitLine));
                            PhysicsFactory.createLineBody(this.mPhysicsWorld,
                                    roadLimitLine, wallFixtureDef);
                            mScene.attachChild(roadLimitLine);
                            roadLimitLines++;
                            mPreviousRoadLeftLimitPoint = collisionElement;
                        }

                        // Obstacles
                    } else if (tmxTile.getTextureRegion()
                            .getTexturePositionX() == 16) {
                        // Obstacles get no physics body; the car passes through them and
                        // checkObstaclesCollision detects the overlap instead.
                        this.mRoadObstacles.add(collisionElement);

                        // Fuel items
                    } else if (tmxTile.getTextureRegion()
                            .getTexturePositionX() == 32) {
                        this.mRoadFuelItems.put(collisionElement, true);
                        // Save tiles of collecterItem image
                        if (texturesTilesForFuelItem == null) {
                            // Only the first fuel tile's neighbourhood is copied, so this tile
                            // must not lie in the map's outer rows or columns.
                            texturesTilesForFuelItem = new TextureRegion[3][3];
                            // Row: i - 1
                            texturesTilesForFuelItem[0][0] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j - 1, i - 1).getTextureRegion();
                            texturesTilesForFuelItem[0][1] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j, i - 1).getTextureRegion();
                            texturesTilesForFuelItem[0][2] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j + 1, i - 1).getTextureRegion();
                            // Row: i
                            texturesTilesForFuelItem[1][0] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j - 1, i).getTextureRegion();
                            texturesTilesForFuelItem[1][1] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j, i).getTextureRegion();
                            texturesTilesForFuelItem[1][2] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j + 1, i).getTextureRegion();
                            // Row: i + 1
                            texturesTilesForFuelItem[2][0] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j - 1, i + 1).getTextureRegion();
                            texturesTilesForFuelItem[2][1] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j, i + 1).getTextureRegion();
                            texturesTilesForFuelItem[2][2] = tmxLayerLandscapeAndObstacles
                                    .getTMXTile(j + 1, i + 1).getTextureRegion();
                        }

                        // Right road limit
                    } else if (tmxTile.getTextureRegion()
                            .getTexturePositionX() == 48) {
                        // Right limits join the top-left corners of consecutive right-limit tiles,
                        // mirroring the left side.
                        if (mPreviousRoadRightLimitPoint == null) {
                            mPreviousRoadRightLimitPoint = collisionElement;
                        } else {
                            Line roadLimitLine = new Line(
                                    mPreviousRoadRightLimitPoint.getX(),
                                    mPreviousRoadRightLimitPoint.getY(),
                                    collisionElement.getX(),
                                    collisionElement.getY());
                            Debug.i(String
                                    .format("About to creating box body for right limit of the road: %s.",
                                            roadLimitLine));
                            PhysicsFactory.createLineBody(this.mPhysicsWorld,
                                    roadLimitLine, wallFixtureDef);
                            mScene.attachChild(roadLimitLine);
                            roadLimitLines++;
                            mPreviousRoadRightLimitPoint = collisionElement;
                        }
                    }
                }
            }
        }
        Debug.i(String.format(
                "Road limits: %d, road obstacles: %d, fuel items: %d.",
                roadLimitLines, this.mRoadObstacles.size(),
                this.mRoadFuelItems.size()));
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served initObstaclesAndItems in %d ms.", finishTime));
    }

    private void initGameBorders() {
        Debug.d(String.format("Serving initGameBorders..."));
        long startTime = System.currentTimeMillis();
        // The top wall is placed 500 units above the map's top edge, and the side walls start at
        // that same height.
        float hack_INDICATORS_PANEL_HEIGHT = -500f;

        // Each border is a 2-unit static box, one along each side of the map.
        final Shape mapBottomMargin = new Rectangle(0, this.mMapTotalHeight,
                this.mMapTotalWidth, 2);

        final Shape mapTopMargin = new Rectangle(0,
                hack_INDICATORS_PANEL_HEIGHT, this.mMapTotalWidth, 2);

        final Shape mapLeftMargin = new Rectangle(0,
                hack_INDICATORS_PANEL_HEIGHT, 2, mMapTotalHeight);

        final Shape mapRightMargin = new Rectangle(this.mMapTotalWidth,
                hack_INDICATORS_PANEL_HEIGHT, 2, mMapTotalHeight);

        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
                0);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, mapBottomMargin,
                BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, mapTopMargin,
                BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, mapLeftMargin,
                BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, mapRightMargin,
                BodyDef.BodyType.StaticBody, wallFixtureDef);

        mScene.attachChild(mapBottomMargin);
        mScene.attachChild(mapTopMargin);
        mScene.attachChild(mapLeftMargin);
        mScene.attachChild(mapRightMargin);
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served initGameBorders in %d ms.", finishTime));
    }

    private void createCarSprite() {
        // The sprite starts at the origin; moveCar places it and gives it a new body.
        this.mCar = new Sprite(0, 0, CAR_WIDTH, CAR_HEIGHT,
                this.mVehiclesTextureRegion);
    }

    private void initCar() {
        // Fuel, speed and lives are reset here, and the HUD bars and stars are shown again, so
        // restart can reuse this method.
        this.mCarFuel = FUEL_ELEMENT_CAPACITY;
        for (Sprite fuelBar : mFuelBars) {
            fuelBar.setVisible(true);
        }
        this.mCarSpeed = 0;
        this.mCarLives = MAX_CAR_LIVES;
        for (Sprite liveStar : mLivesStar) {
            liveStar.setVisible(true);
        }
        createCarSprite();
        // The map must define a Start object; moveCar reads its position.
        final Shape startPoint = this.mRoadCheckPoints.get(START_POINT);
        moveCar(startPoint);
        mScene.attachChild(this.mCar);
    }

    private void moveCar(Shape desiredPosition) {
        Debug.d(String.format("Serving moveCar to position: %s.",
                RaceUtils.printRectInfo(desiredPosition)));
        long startTime = System.currentTimeMillis();
        // The car is centred horizontally in the area and aligned with its top, e.g. area x 100
        // and width 64 with car width 24 gives 100 + 32 - 12 = 120.
        float carCenteredPosition = desiredPosition.getX()
                + (desiredPosition.getWidth() / 2) - (this.mCar.getWidth() / 2);
        this.mCar.setPosition(carCenteredPosition, desiredPosition.getY());
        // atan2(0, 0) is 0, so the sprite's rotation is reset to 0 degrees.
        this.mCar.setRotation(MathUtils.radToDeg((float) Math.atan2(0, 0)));
        final FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
                0);
        // A new dynamic body is made on every call, so callers must first destroy the previous
        // body, as decreaseOneLife and prepareCarAndIndicatorsPanelRestauration do.
        this.mCarBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
                this.mCar, BodyDef.BodyType.DynamicBody, carFixtureDef);
        
        // The connector copies the body's position to the sprite but not its rotation, so the car
        // keeps the rotation set above.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
                this.mCar, this.mCarBody, true, false));
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served moveCar in %d ms.", finishTime));
    }

    private void initIndicators() {
        this.indicatorsPanel = new HUD();
        // All HUD positions are in the 320×480 camera space.
        this.mSpeedNFuelTitle = new Sprite(0, 0, 320, INDICATORS_PANEL_HEIGHT,
                this.mSpeedNFuelTitleTextureRegion);
        this.indicatorsPanel.attachChild(mSpeedNFuelTitle);

        // Lives title
        this.mLivesSquareTitle = new Sprite(268, 429, 52, 51,
                this.mLivesSquareTextureRegion);
        this.indicatorsPanel.attachChild(mLivesSquareTitle);

        // Lives stars
        this.mLivesStar = new ArrayList<Sprite>();
        float livesStarXPos = 276;
        Sprite liveStar;
        // One star per index from 0 through MAX_CAR_LIVES, placed 15 units apart, e.g. index 2 at
        // x 306.
        for (int i = 0; i <= MAX_CAR_LIVES; i++) {
            liveStar = new Sprite(livesStarXPos + (i * 15), 464, 15, 12,
                    this.mLiveStarTextureRegion);
            this.indicatorsPanel.attachChild(liveStar);
            mLivesStar.add(liveStar);
        }

        // Speed bars
        this.mSpeedBars = new ArrayList<Sprite>();
        // Speed bars are left-aligned and stacked from y 26 to 46, widest on top; index 0 is lit
        // only at the highest speed.
        this.mSpeedBars.add(new Sprite(0, 26, 73, 5, this.mSpeedNFuelBarsTextureRegion.get(0)));
        this.mSpeedBars.add(new Sprite(0, 31, 61, 5, this.mSpeedNFuelBarsTextureRegion.get(1)));
        this.mSpeedBars.add(new Sprite(0, 36, 44, 5, this.mSpeedNFuelBarsTextureRegion.get(2)));
        this.mSpeedBars.add(new Sprite(0, 41, 29, 5, this.mSpeedNFuelBarsTextureRegion.get(3)));
        this.mSpeedBars.add(new Sprite(0, 46, 15, 5, this.mSpeedNFuelBarsTextureRegion.get(4)));
        this.indicatorsPanel.attachChild(this.mSpeedBars.get(0));
        this.indicatorsPanel.attachChild(this.mSpeedBars.get(1));
        this.indicatorsPanel.attachChild(this.mSpeedBars.get(2));
        this.indicatorsPanel.attachChild(this.mSpeedBars.get(3));
        this.indicatorsPanel.attachChild(this.mSpeedBars.get(4));

        // Fuel bars
        this.mFuelBars = new ArrayList<Sprite>();
        // Fuel bars are right-aligned: each x plus width equals 320, e.g. 247 + 73 and 305 + 15.
        this.mFuelBars.add(new Sprite(247, 26, 73, 5, this.mSpeedNFuelBarsTextureRegion.get(0)));
        this.mFuelBars.add(new Sprite(260, 31, 60, 5, this.mSpeedNFuelBarsTextureRegion.get(1)));
        this.mFuelBars.add(new Sprite(276, 36, 44, 5, this.mSpeedNFuelBarsTextureRegion.get(2)));
        this.mFuelBars.add(new Sprite(292, 41, 28, 5, this.mSpeedNFuelBarsTextureRegion.get(3)));
        this.mFuelBars.add(new Sprite(305, 46, 15, 5, this.mSpeedNFuelBarsTextureRegion.get(4)));
        this.indicatorsPanel.attachChild(this.mFuelBars.get(0));
        this.indicatorsPanel.attachChild(this.mFuelBars.get(1));
        this.indicatorsPanel.attachChild(this.mFuelBars.get(2));
        this.indicatorsPanel.attachChild(this.mFuelBars.get(3));
        this.indicatorsPanel.attachChild(this.mFuelBars.get(4));

        // Game time
        this.elapsedTime = new ChangeableText(110, 0, this.mFont, "Time: 00.00", "Time: 00.00".length());
        this.indicatorsPanel.attachChild(this.elapsedTime);

        // Road
        this.mRoadPosition = new Sprite(76, 26, 166, 17, this.mRoadPositionTextureRegion);
        // The dot starts 7 units inside the 166-unit progress bar, at x 83.
        this.mRoadPositionMark = new Sprite(ROAD_MARK_START_POSITION, 28, 15, 13,
                this.mRoadPositionMarkTextureRegion);
        this.indicatorsPanel.attachChild(this.mRoadPosition);
        this.indicatorsPanel.attachChild(this.mRoadPositionMark);

        // Add to the camera
        mBoundChaseCamera.setHUD(this.indicatorsPanel);
    }

    protected void initOnScreenControls() {
        // Called at load and again on every resume, so the control is rebuilt each time.
        ENABLE_GAME = true;
        if (firstTime) {
            // Voice availability is tested only while firstTime is still true; without voice input
            // the controller is stopped and the stick sets the velocity.
            speedVoiceController.testVoiceEnabled();
            if (!speedVoiceController.isVoiceEnabled()) {
                speedVoiceController.stopVoice();
            }
        }
        // The control sits centred at the bottom, e.g. a 128-unit-wide base gives x = (320 - 128)
        // / 2 = 96.
        this.analogOnScreenControl = new AnalogOnScreenControl(
                ((CAMERA_WIDTH - this.mOnScreenControlBaseTextureRegion
                        .getWidth()) / 2),
                (CAMERA_HEIGHT - this.mOnScreenControlBaseTextureRegion
                        .getHeight()), this.mBoundChaseCamera,
                this.mOnScreenControlBaseTextureRegion,
                this.mOnScreenControlKnobTextureRegion, 0.1f,
                new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
                    @Override
                    public void onControlChange(
                            final BaseOnScreenControl pBaseOnScreenControl,
                            final float pValueX, final float pValueY) {
                        // The body is read on each call, so after a respawn the new body is the
                        // one driven.
                        final Body carBody = RaceCore.this.mCarBody;

                        mCarSpeed = calculateCurrentSpeed();

                        if (speedVoiceController.isVoiceEnabled()) {
                            mCarSpeed = calculateCurrentSpeed();

                            // In voice mode the velocity comes from the controller, given the knob
                            // values and the sensitivity.
                            velocity = speedVoiceController.listenVoice(
                                    pValueX, pValueY, voiceSensivity);

                            carBody.setLinearVelocity(velocity);

                        } else {
                            speedVoiceController.stopVoice();
                            // In stick mode the velocity is the knob value times 5, e.g. knob (1,
                            // 0) gives (5, 0); the pooled vector is recycled after
                            // setLinearVelocity has read it.
                            final Vector2 velocity = Vector2Pool.obtain(pValueX
                                    * 5f, pValueY * 5f);

                            // A fixed 0.8 lights the four lower speed bars but not the top one,
                            // which needs more than 0.8.
                            mCarSpeed = 0.8f;
                            carBody.setLinearVelocity(velocity);
                            Vector2Pool.recycle(velocity);
                        }

                        // Obstacle and checkpoint overlaps are checked on every control update,
                        // not on the HUD timer.
                        checkObstaclesCollision();
                        checkCheckPoints();
                    }

                    @Override
                    public void onControlClick(
                            final AnalogOnScreenControl pAnalogOnScreenControl) {
                    }
                });
        // Alpha blending with alpha 0.5 lets the map show through the control base.
        this.analogOnScreenControl.getControlBase().setBlendFunction(
                GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.analogOnScreenControl.getControlBase().setAlpha(0.5f);
        this.analogOnScreenControl.refreshControlKnobPosition();
        // Set as a child scene so the control sits above the race scene and receives touches.
        this.mScene.setChildScene(this.analogOnScreenControl);
    }

    private void checkObstaclesCollision() {
        // Only the first overlapping obstacle is handled; the break keeps one call from costing
        // more than one life.
        for (Shape obstacle : mRoadObstacles) {
            if (obstacle.collidesWith(mCar)) {
                Debug.i(String.format(
                        "Collision with obstacle: %s when car is: %s!",
                        RaceUtils.printRectInfo(obstacle),
                        RaceUtils.printRectInfo(mCar)));
                decreaseOneLife();
                if (this.mCarLives <= 0) {
                    gameOver();
                } else {
                    // While lives remain, a fresh sprite and body are placed at the last crossed
                    // checkpoint, or at Start if none was crossed.
                    createCarSprite();
                    moveCar(mLastCheckPoint);
                    mScene.attachChild(this.mCar);
                    gameMessage(String.format(mRestartFromCheckPointMsg, mCarLives));
                }
                break;
            }
        }
    }

    private void decreaseOneLife() {
        Debug.i(String.format("Serving decreaseOneLife: %d", this.mCarLives));
        // Java assertions run only when enabled, so the guard below repeats the same check.
        assert this.mCarLives > 0;
        vibrator.vibrate(VIBRATOR_COLLISION_TIME);

        if (this.mCarLives > 0) {
            // The count drops first and then indexes the star to hide, e.g. 3 lives hides star 2
            // and leaves 2.
            this.mLivesStar.get(--this.mCarLives).setVisible(false);
            // Remove car body and its connector from physic world
            this.mPhysicsWorld.unregisterPhysicsConnector(this.mPhysicsWorld
                    .getPhysicsConnectorManager().findPhysicsConnectorByShape(mCar));
            // The connector, the body and the sprite are all removed so the car can be recreated
            // at the respawn point.
            this.mPhysicsWorld.destroyBody(mCarBody);
            this.mScene.detachChild(mCar);
        }
        Debug.i(String.format("Served decreaseOneLife: %d", this.mCarLives));
    }

    private void checkCheckPoints() {
        Shape checkPoint = null;
        Integer crossedCheckPointKey = null;
        // The keys come from a HashMap in no fixed order; the first overlapping area is handled
        // and the loop stops there.
        for (Integer checkPointKey : this.mRoadCheckPoints.keySet()) {
            checkPoint = this.mRoadCheckPoints.get(checkPointKey);
            if (checkPoint.collidesWith(mCar)) {
                if ((checkPointKey > START_POINT)
                        && (checkPointKey < GOAL_POINT)) {
                    Debug.i(String.format("CheckPoint passed at: %s.",
                            RaceUtils.printRectInfo(checkPoint)));
                    // A crossed checkpoint becomes the respawn point; its key is removed after the
                    // loop, since removing during iteration over keySet would break the iteration.
                    mLastCheckPoint = checkPoint;
                    crossedCheckPointKey = checkPointKey;
                } else if (checkPointKey == GOAL_POINT) {
                    Debug.i(String.format("Goal passed at: %s.",
                            RaceUtils.printRectInfo(checkPoint)));
                    winRace();
                }
                break;
            }
        }
        if (crossedCheckPointKey != null) {
            mRoadCheckPoints.remove(crossedCheckPointKey);
            Debug.i(String
                    .format("Checkpoint removed from map: %s.",
                            RaceUtils.printRectInfo(checkPoint)));
        }
    }

    private void updateFuelState() {
        // Fuel is spent before the check, so the tick that goes from 1 to 0 ends the game;
        // gameOver removes this timer, so the countdown stops there.
        this.mCarFuel--;
        if (this.mCarFuel > 0) {
            Shape gatheredFuelElement = null;
            for (Shape fuelElement : mRoadFuelItems.keySet()) {
                // Only available items count; a gathered item stays in the map marked false so
                // restart can redraw it.
                if (mRoadFuelItems.get(fuelElement)
                        && fuelElement.collidesWith(mCar)) {
                    Debug.i(String.format(
                            "Fuel element gathered at: %s with fuel: %d",
                            RaceUtils.printRectInfo(fuelElement), this.mCarFuel));
                    this.mCarFuel = FUEL_ELEMENT_CAPACITY;

                    // The item's picture is taken to be the 3×3 block centred on its tile in the
                    // landscape layer, and it is erased by clearing those tile regions.
                    TMXTile centerFuelTile = this.tmxLayerLandscapeAndObstacles
                            .getTMXTileAt(fuelElement.getX(),
                                    fuelElement.getY());
                    int fuelTileCenterColumn = centerFuelTile.getTileColumn();
                    int fuelTileCenterRow = centerFuelTile.getTileRow();
                    // TODO Optimize this!
                    for (int i = fuelTileCenterColumn - 1; i <= fuelTileCenterColumn + 1; i++) {
                        for (int j = fuelTileCenterRow - 1; j <= fuelTileCenterRow + 1; j++) {
                            this.tmxLayerLandscapeAndObstacles.getTMXTile(i, j)
                                    .setTextureRegion(null);
                        }
                    }
                    gatheredFuelElement = fuelElement;
                    updateFuelBars();
                    break;
                }
            }
            // The flag is set after the loop; put on an existing key does not change the map's
            // structure.
            if (gatheredFuelElement != null) {
                this.mRoadFuelItems.put(gatheredFuelElement, false);
                Debug.i(String.format(
                        "Fuel element removed from map: %s new car fuel is: %d.",
                        RaceUtils.printRectInfo(gatheredFuelElement),
                        this.mCarFuel));
            }
        } else {
            gameOver();
        }
        updateFuelBars();
    }

    private void updateFuelBars() {
        // TODO: Parametrize fuel amount quantities
        int fuelSteps = FUEL_ELEMENT_CAPACITY / 5;
        if (this.mCarFuel % fuelSteps == 0) {
            Debug.i(String.format("Current fuel is: %d", this.mCarFuel));
            // Thresholds are 800, 600, 400, 200 and 0, e.g. fuel 600 hides bars 0 and 1 and shows
            // bars 2 to 4; a refill to 1000 shows all five.
            if (this.mCarFuel > fuelSteps * 4) {
                this.mFuelBars.get(0).setVisible(true);
            } else {
                this.mFuelBars.get(0).setVisible(false);
            }
            if (this.mCarFuel > fuelSteps * 3) {
                this.mFuelBars.get(1).setVisible(true);
            } else {
                this.mFuelBars.get(1).setVisible(false);
            }
            if (this.mCarFuel > fuelSteps * 2) {
                this.mFuelBars.get(2).setVisible(true);
            } else {
                this.mFuelBars.get(2).setVisible(false);
            }
            if (this.mCarFuel > fuelSteps) {
                this.mFuelBars.get(3).setVisible(true);
            } else {
                this.mFuelBars.get(3).setVisible(false);
            }
            if (this.mCarFuel > 0) {
                this.mFuelBars.get(4).setVisible(true);
            } else {
                this.mFuelBars.get(4).setVisible(false);
            }
        }
    }

    private void updateSpeedBars() {
        // TODO: Parametrize speed quantities
        float speedSteps = MAX_CAR_SPEED / 5;

        // SET SPEEDBARS VISIBLE OR NOT
        if (this.mCarSpeed > speedSteps * 4) {
            this.mSpeedBars.get(0).setVisible(true);
        } else {
            this.mSpeedBars.get(0).setVisible(false);
        }
        if (this.mCarSpeed > speedSteps * 3) {
            this.mSpeedBars.get(1).setVisible(true);
        } else {
            this.mSpeedBars.get(1).setVisible(false);
        }
        if (this.mCarSpeed > speedSteps * 2.3) {
            this.mSpeedBars.get(2).setVisible(true);
        } else {
            this.mSpeedBars.get(2).setVisible(false);
        }
        if (this.mCarSpeed > speedSteps * 1.3) {
            this.mSpeedBars.get(3).setVisible(true);
        } else {
            this.mSpeedBars.get(3).setVisible(false);
        }
        if (this.mCarSpeed > speedSteps * 0.5) {
            this.mSpeedBars.get(4).setVisible(true);
        } else {
            this.mSpeedBars.get(4).setVisible(false);
        }

        // The start sound plays once when sound is on (setting equal to 1); clearing firstTime
        // also stops later resumes from testing voice again.
        if (ENABLE_GAME && firstTime) {
            if (userStatus.isSoundEnabled() == 1) {
                mPlayer.play(
                        this,
                        Uri.parse("android.resource://com.huawei.android.voicerace/" + R.raw.start_your_engine),
                        false, AudioManager.STREAM_RING);
            }
            firstTime = false;
        }

    }

    private void updateRacePositionMark() {
        // The race is taken to run upward, from the top of Start to the bottom of Goal, mapped
        // onto 143 HUD units.
        float racePositionIndicatorLength = 143;
        float y = this.mRoadCheckPoints.get(START_POINT).getY();
        float y1 = this.mRoadCheckPoints.get(GOAL_POINT).getY();
        
        // For example Start y 3000 and Goal y 100 with height 50 give a road length of 2850 and a
        // ratio of about 0.0502.
        float roadLenght = y - (y1 + this.mRoadCheckPoints.get(GOAL_POINT).getHeight());
        
        float relationIndicatorRoad = racePositionIndicatorLength / roadLenght;
        // Continuing the example, a car at y 1575 is 1425 up the road, giving a mark offset of
        // about 71.5 and x about 154.5.
        float carRacePosition = this.mRoadCheckPoints.get(START_POINT).getY() - this.mCar.getY();
        float racePositionMark = relationIndicatorRoad * carRacePosition;
        // Only the upper end is clamped; a car below the top of Start gives a negative offset and
        // moves the dot left of its start.
        if (racePositionMark > racePositionIndicatorLength) {
            racePositionMark = racePositionIndicatorLength;
        }
        this.mRoadPositionMark.setPosition(ROAD_MARK_START_POSITION
                + racePositionMark, this.mRoadPositionMark.getY());
    }

    private void updateRaceTime() {
        // The counter starts at DELAY after load and at 0 after a restart, so only the first race
        // has the delay.
        newInitTime += 3f;
        if (newInitTime >= 0) {
            this.elapsedTime.setText("Time: " + getUpdatedTime(newInitTime));
        }
    }

    private void gameMessage(String msg) {
        // Only one message is on screen at a time: later calls detach the previous text before
        // adding the new one.
        if (old_msg == null) {
            old_msg = msg;
        } else if (old_msg != null) {
            indicatorsPanel.detachChild(text);
        }
        Debug.i(String.format("font:", mFont));
        // The ticker reveals FONT_SIZE, that is 20, characters per second.
        text = new TickerText(80, 60, mFont, msg, HorizontalAlign.CENTER, FONT_SIZE);
        // The text fades in over 2 seconds while scaling from 0.8 to 1 over 3, then fades out over
        // 1 second, about 4 seconds in all.
        text.registerEntityModifier( new SequenceEntityModifier(
                new ParallelEntityModifier(new AlphaModifier(2, 0, 1),
                        new ScaleModifier(3, 0.8f, 1)),
                        new AlphaModifier(1, 1, 0)));
        text.setBlendFunction(
                GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        indicatorsPanel.attachChild(text);
    }

    private void winRace() {
        Debug.i(String.format("Launching you win.."));
        // The counter is cleared but mRaceTime keeps the last shown seconds, which doWinGame
        // reads.
        newInitTime = 0;
        finishUpdateHandlers();
        doWinGame();
    }

    private void gameOver() {
        Debug.d(String.format("Launching game over..."));
        // Sounds play only when the sound setting equals 1; the same check guards every sound in
        // this class.
        if (userStatus.isSoundEnabled() == 1) {
            mPlayer.play(
                    this,
                    Uri.parse("android.resource://com.huawei.android.voicerace/" + R.raw.game_over_1),
                    false, AudioManager.STREAM_RING);
        }
        newInitTime = 0;
        finishUpdateHandlers();
        doGameOver();
        Debug.d(String.format("Game over finished..."));
    }

    private void finishUpdateHandlers() {
        Debug.d(String.format("Launching finishUpdateHandlers..."));
        // The HUD timer and the control's own update handlers stop, but the physics world stays
        // registered.
        mScene.unregisterUpdateHandler(indicatorsPanelTimer);
        this.analogOnScreenControl.clearUpdateHandlers();
        Debug.d(String.format("Launched finishUpdateHandlers..."));
    }

    private float calculateCurrentSpeed() {
        // Raw speed is the voice speed times 100 over the sensitivity; a sensitivity of 0 gives an
        // infinite value, since the division is in double.
        float speed = (float) ((speedVoiceController.getCurrentSpeed() * 100.0) / voiceSensivity);
        // Smoothing keeps 30% of the new value and 70% of the old one, e.g. raw 0.5 from 0 gives
        // 0.15 and then 0.255.
        speed2 = (float) ((0.3 * speed) + (0.7 * speed2));
        return speed2;
    }

    public void onPauseVoiceCarGame() {
        Debug.d(String.format("Serving onPauseVoiceCarGame..."));
        long startTime = System.currentTimeMillis();
        // Engine time at the pause is kept so the resume can work out how long the pause lasted.
        mPauseTime = mEngine.getSecondsElapsedTotal();
        // While this flag is set the timer still fires, but fuel, clock, bars and the progress
        // mark stop updating.
        this.mGamePaused = true;
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served onResumeVoiceCarGame in %d ms.", finishTime));
    }
    
    public void onResumeVoiceCarGame() {
        Debug.d(String.format("Serving onResumeVoiceCarGame..."));
        long startTime = System.currentTimeMillis();
        // Clearing the child scene removes the current control, and initOnScreenControls then
        // builds a new one.
        this.mScene.clearChildScene();
        this.indicatorsPanel.setVisible(true);
        initOnScreenControls();
        // The pause length is now minus the pause start, e.g. paused at 40.0 and resumed at 52.5
        // adds 12.5.
        mPauseTime = mEngine.getSecondsElapsedTotal() - mPauseTime;
        mAccumulatedPauseTime += mPauseTime;
        this.mGamePaused = false;
        
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served onResumeVoiceCarGame in %d ms.", finishTime));
    }

    private void reInitFuelElements() {
        // Every item becomes available again and its 3×3 block is redrawn from the saved pictures;
        // with no fuel items the loop does nothing and the saved block is never read.
        for (Shape fuelElement : mRoadFuelItems.keySet()) {
            mRoadFuelItems.put(fuelElement, true);
            TMXTile tmxFuelTile = this.tmxLayerLandscapeAndObstacles
                    .getTMXTileAt(fuelElement.getX(), fuelElement.getY());
            int startFuelPositionX = tmxFuelTile.getTileColumn();
            int startFuelPositionY = tmxFuelTile.getTileRow();
            // Set again fuel element
            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX - 1, startFuelPositionY - 1)
                    .setTextureRegion(texturesTilesForFuelItem[0][0]);
            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX, startFuelPositionY - 1)
                    .setTextureRegion(texturesTilesForFuelItem[0][1]);
            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX + 1, startFuelPositionY - 1)
                    .setTextureRegion(texturesTilesForFuelItem[0][2]);

            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX - 1, startFuelPositionY)
                    .setTextureRegion(texturesTilesForFuelItem[1][0]);
            this.tmxLayerLandscapeAndObstacles.getTMXTile(startFuelPositionX,
                    startFuelPositionY).setTextureRegion(
                    texturesTilesForFuelItem[1][1]);
            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX + 1, startFuelPositionY)
                    .setTextureRegion(texturesTilesForFuelItem[1][2]);

            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX - 1, startFuelPositionY + 1)
                    .setTextureRegion(texturesTilesForFuelItem[2][0]);
            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX, startFuelPositionY + 1)
                    .setTextureRegion(texturesTilesForFuelItem[2][1]);
            this.tmxLayerLandscapeAndObstacles
                    .getTMXTile(startFuelPositionX + 1, startFuelPositionY + 1)
                    .setTextureRegion(texturesTilesForFuelItem[2][2]);
        }

    }

    /**
     * The old car's body and connector are removed unless decreaseOneLife already did so with the
     * last life.
     * The timer is registered again only if the game was not paused, and mGamePaused is set so
     * that onResumeVoiceCarGame clears it once the restart finishes.
     */
    private void prepareCarAndIndicatorsPanelRestauration() {
        if (this.mCarLives > 0) {
            this.mPhysicsWorld.unregisterPhysicsConnector(this.mPhysicsWorld
                    .getPhysicsConnectorManager().findPhysicsConnectorByShape(mCar));
            this.mPhysicsWorld.destroyBody(mCarBody);
        }
        this.mScene.detachChild(mCar);
        // Start updated handlers
        if (!mGamePaused) {
            mGamePaused = true;
            // finishUpdateHandlers removes this timer at game over or win, so the restart
            // registers it again for the HUD to update.
            this.mScene.registerUpdateHandler(indicatorsPanelTimer);
        }
    }

    private void restartVariables() {
        // The best time is read again because doWinGame may have stored a new one in the
        // scenario's score.
        bestTimeSeconds = scenario.getScore().getBestTime().getSeconds();
        bestTimeMinutes = scenario.getScore().getBestTime().getMinutes();
        this.mAccumulatedPauseTime = 0;
        this.mRaceTime = 0;
        // The counter restarts at 0, not DELAY, so the clock starts at once; firstTime lets the
        // start sound play and voice be tested again.
        this.newInitTime = 0;
        firstTime = true;
    }

    public void doRestartVoiceCarGame() {
        Debug.d(String.format("Serving doRestartVoiceCarGame..."));
        long startTime = System.currentTimeMillis();
        // Checkpoints are rebuilt first because initCar reads Start from them; the old car is
        // removed before initCar makes a new body, and initCamera then chases the new sprite.
        initCheckPoints();
        reInitFuelElements();
        prepareCarAndIndicatorsPanelRestauration();
        initCar();
        initCamera();
        restartVariables();
        // Resuming rebuilds the control and clears the pause flag set during the restart.
        onResumeVoiceCarGame();
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served doRestartVoiceCarGame in %d ms.", finishTime));
    }

    
    //ONUNLOADRESOURCES
    @Override
    public void onUnloadResources() {
        Debug.d(String.format("Serving onUnloadResources..."));
        long startTime = System.currentTimeMillis();
        super.onUnloadResources();
        // Voice capture is stopped here so it does not keep running after the resources are
        // released.
        speedVoiceController.stopVoice();
        BufferObjectManager.getActiveInstance().clear();
        long finishTime = System.currentTimeMillis() - startTime;
        Debug.d(String.format("Served onUnloadResources in %d ms.", finishTime));
    }

    // -----------------------------------------------------------
    // Game Over Operations
    // -----------------------------------------------------------
    protected void doMenu() {
        this.indicatorsPanel.setVisible(false);

    }

    protected void doGameOver() {
        this.indicatorsPanel.setVisible(false);
    }

    protected void doWinGame() {
        // The race time is stored in the score before the record check, and recordNewTimeOnDB
        // copies it from there.
        scenario.getScore().setTime(raceTimeAsDate());
        if (isNewRecord(this.getRaceTime())) {
            recordNewTimeOnDB();
            if (userStatus.isSoundEnabled() == 1) {
                mPlayer.play(
                        this,
                        Uri.parse("android.resource://com.huawei.android.voicerace/" + R.raw.mission_completed_1),
                        false, AudioManager.STREAM_RING);
            }
        } else if (userStatus.isSoundEnabled() == 1) {
            mPlayer.play(
                    this,
                    Uri.parse("android.resource://com.huawei.android.voicerace/" + R.raw.congratulations_2),
                    false, AudioManager.STREAM_RING);
        }
        this.indicatorsPanel.setVisible(false);
    }

    protected String getWinTitle() {
        // Seconds under 10 are padded by hand, e.g. best 2 min 5 s gives "2:05"; the user's time
        // comes from getFormatedTime.
        if (bestTimeSeconds < 10) {

            return String.format("%s %d:0%d \n%s %s\n",
                    getString(R.string.gms_bestTimeLabel), bestTimeMinutes,
                    bestTimeSeconds, getString(R.string.gms_usersTimeLabel),
                    getFormatedTime(getRaceTime()));

        } else {
            return String.format("%s %d:%d \n%s %s\n",
                    getString(R.string.gms_bestTimeLabel), bestTimeMinutes,
                    bestTimeSeconds, getString(R.string.gms_usersTimeLabel),
                    getFormatedTime(getRaceTime()));
        }
    }

    protected String getFormatedTime(float actualRecord) {
        // Whole seconds become m:ss, e.g. 125 gives 2 and 5 and the text "2:05".
        int m = ((int) actualRecord) / 60;
        int s = ((int) actualRecord) % 60;
        if (s < 10) {
            return String.format("%d:0%d", m, s);
        } else {
            return String.format("%d:%d", m, s);
        }
    }
    
    /**
     * Splits the tick counter into whole units of 60 and the remainder. For example, a counter of
     * 70 gives m = 1, s = 10 and the text "1.10". The seconds part is zero-padded, so 65 shows
     * as "1.05".
     */
    private String getUpdatedTime(float actualTime) {
        // Setting the race time here keeps it equal to the whole units shown on the clock.
        int m = ((int) actualTime) / 60;
        int s = ((int) actualTime) % 60;
        
        setRaceTime(m);

        if (s < 10) {
            return String.format("%d.0%d", m, s);
        } else {
            return String.format("%d.%d", m, s);
        }
    }

    protected boolean isNewRecord(float actualRecord) {
        boolean newRecord = true;
        int myMinutes = ((int) actualRecord) / 60;
        int mySeconds = ((int) actualRecord) % 60;
        // With if statement verify if is the first time and the inserted record
        // is minorly to the actual.
        if ((bestTimeMinutes == 0) && (bestTimeSeconds == 0)) {
            newRecord = true;
        } else if (myMinutes >= bestTimeMinutes) {
            if (myMinutes == bestTimeMinutes) {
                if (mySeconds >= bestTimeSeconds) {
                    newRecord = false;
                }
            } else {
                newRecord = false;
            }
        }
        return newRecord;
    }

    protected void recordNewTimeOnDB() {
        // The best time becomes the time doWinGame just stored, and the whole score is written
        // through the data layer.
        this.scenario.getScore().setBestTime(scenario.getScore().getTime());
        DataLayer.getInstance().updateScoreForScenario(
                this.scenario.getScore());
    }

    private Date raceTimeAsDate() {
        // Starts from the epoch Date and sets only minutes and seconds, e.g. 95 seconds gives 1
        // minute and 35 seconds.
        Date date = new Date(0);
        int myMinutes = ((int) getRaceTime()) / 60;
        int mySeconds = ((int) getRaceTime()) % 60;
        date.setMinutes(myMinutes);
        date.setSeconds(mySeconds);
        return date;
    }
    
    private void setRaceTime(int time) {
        mRaceTime = time;
    }

    // -----------------------------------------------------------
    // GETTERS AND SETTERS
    // -----------------------------------------------------------
    protected float getRaceTime() {
        // Returns the whole seconds last set by getUpdatedTime; the scoring methods read the race
        // time from here.
        return mRaceTime;
    }

    protected HUD getIndicatorsPanel() {
        return indicatorsPanel;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected float getmRaceTime() {
        return mRaceTime;
    }

    protected void setmRaceTime(float mRaceTime) {
        this.mRaceTime = mRaceTime;
    }

    /**
     * Returns the raw clock counter, which is negative during the start delay.
     */
    protected float getNewInitTime() {
        return newInitTime;
    }

    protected void setNewInitTime(float newInitTime) {
        this.newInitTime = newInitTime;
    }

    protected Scenario getScenario() {
        return scenario;
    }

}
