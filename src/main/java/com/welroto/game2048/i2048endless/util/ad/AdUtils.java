/*
 * Builds and serves the app's self-promotion ads, and answers whether each kind of ad should show,
 * using a server config that is stored statically as a parsed JSON string. The singleton's
 * constructor reads the config once. It turns each picture entry into a banner bean and each text
 * entry into a top or bottom link bean, and inserts them in a randomised order. The getters then
 * hand those beans out in rotation. The static isShow checks and ad unit getters read the same
 * config through getAppSysConfigInfoBean, so they never see null, and three debug constants can
 * force their results.
 */
package com.welroto.game2048.i2048endless.util.ad;

import com.welroto.game2048.i2048endless.response.AppAdConfigInfo;
import com.welroto.game2048.i2048endless.response.AppAdPicInfo;
import com.welroto.game2048.i2048endless.response.AppAdTextInfo;
import com.welroto.game2048.i2048endless.response.AppConfigInfo;
import com.welroto.game2048.i2048endless.response.AppSysConfigInfo;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.entity.Ad_Bean;
import com.welroto.game2048.i2048endless.util.network.json.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdUtils {

	/**
	 * Holds the parsed config. It is null until setSysconfigBean parses a value or
	 * getAppSysConfigInfoBean installs defaults, and every static check and both list builders
	 * read it through getAppSysConfigInfoBean.
	 */
	public static AppSysConfigInfo appSysConfigInfo = null;
	public static final String Banner_AdUnitId="ca-app-pub-0000000000000000/0000000001";
	public static final String Interstitial_AdUnitId="ca-app-pub-0000000000000000/0000000002";
	public static final String Open_AdUnitId="ca-app-pub-0000000000000000/0000000003";
	public static final String Banner_AdUnitId_fortest="ca-app-pub-3940256099942544/6300978111";
	public static final String Interstitial_AdUnitId_fortest="ca-app-pub-3940256099942544/1033173712";
	public static final String Open_AdUnitId_fortest="ca-app-pub-3940256099942544/3419835294";


	/**
	 * The three flags are chained, so this one value sets all of them. While it is false, the ad
	 * unit getters return the IDs without _fortest and the isShow checks depend only on the
	 * config.
	 */
	public static final Boolean cur_is_debug=false;
	public static final Boolean cur_is_testAd=cur_is_debug;
	public static final Boolean cur_is_debug_forselfAd=cur_is_testAd;
	/**
	 * Each rotation list has its own read position below. The lists are filled once in init and
	 * are only read by the getters afterwards.
	 */
	private List<Ad_Bean> m_bannerAds_items=null;
	private List<Ad_Bean>  m_topLinks_items=null;
	private List<Ad_Bean>  m_bottomLinks_items=null;
	private int mCur_bannerAds_index =0;
	private int mCur_topLinks_index =0;
	private int mCur_bottomLinks_index =0;
	private AdUtils() {
		super();
		init();
	}
	private static AdUtils mAdUtils = null;

	/**
	 * The instance is created on the first call, so the lists reflect whatever config is present
	 * at that moment. A later setSysconfigBean does not rebuild them.
	 */
	public static AdUtils getInstance() {
		if (mAdUtils == null) {
			mAdUtils = new AdUtils();
		}
		return mAdUtils;
	}
	/**
	 * The positions are reset before the lists are filled, so each getter starts from the first
	 * item.
	 */
	private void init(){
		
		mCur_bannerAds_index =0;
		mCur_topLinks_index =0;
		mCur_bottomLinks_index =0;

		m_bannerAds_items=new ArrayList<>();
		
		m_topLinks_items=new ArrayList<>();
		
		m_bottomLinks_items=new ArrayList<>();
		initBannerAdsList();

		initTextAdLists();

	}
	/**
	 * Works as a round robin: it returns the item at the current position and advances the
	 * position, and once past the end it wraps to 0. With 3 items, successive calls return items
	 * 0, 1, 2, 0, 1. An empty list returns null and leaves the position at 0.
	 */
	public Ad_Bean getBannerAd(){
		Ad_Bean t_ad_bean=null;
		try {
			final int t_items_size=m_bannerAds_items.size();
			if(t_items_size> mCur_bannerAds_index){
				t_ad_bean=m_bannerAds_items.get(mCur_bannerAds_index);
				mCur_bannerAds_index++;
			}else{
				mCur_bannerAds_index =0;
				if(m_bannerAds_items.size()> mCur_bannerAds_index){
					t_ad_bean=m_bannerAds_items.get(mCur_bannerAds_index);
					mCur_bannerAds_index++;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t_ad_bean;
	}
	
	/**
	 * Uses the same wrapping rotation as getBannerAd, over the top text links.
	 */
	public Ad_Bean getTopLink(){
		Ad_Bean t_ad_bean=null;
		try {
			final int t_items_size=m_topLinks_items.size();
			if(t_items_size> mCur_topLinks_index){
				t_ad_bean=m_topLinks_items.get(mCur_topLinks_index);
				mCur_topLinks_index++;
			}else{
				mCur_topLinks_index =0;
				if(m_topLinks_items.size()> mCur_topLinks_index){
					t_ad_bean=m_topLinks_items.get(mCur_topLinks_index);
					mCur_topLinks_index++;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t_ad_bean;
	}
	
	
	/**
	 * Uses the same wrapping rotation over the bottom text links, and returns null when none are
	 * configured.
	 */
	public Ad_Bean getBottomLink(){
		Ad_Bean t_ad_bean=null;
		try {
			final int t_items_size=m_bottomLinks_items.size();
			if(t_items_size> mCur_bottomLinks_index){
				t_ad_bean=m_bottomLinks_items.get(mCur_bottomLinks_index);
				mCur_bottomLinks_index++;
			}else{
				mCur_bottomLinks_index =0;
				if(m_bottomLinks_items.size()> mCur_bottomLinks_index){
					t_ad_bean=m_bottomLinks_items.get(mCur_bottomLinks_index);
					mCur_bottomLinks_index++;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t_ad_bean;
	}
	
	
	/**
	 * Turns each picture entry into a bean of type 0 and inserts it at a partly random place, so
	 * the rotation order differs from the config order. An entry that throws is printed and
	 * skipped, and the remaining entries still load.
	 */
	private void initBannerAdsList(){
		try {
			m_bannerAds_items.clear();
			//Get Banner 
			AppSysConfigInfo appSysConfigInfo=getAppSysConfigInfoBean();
			List<AppAdPicInfo> t_list_bpaas= appSysConfigInfo.getAdPicInfos();
			int t_size=t_list_bpaas.size();
			if(t_size>0){
				AppAdPicInfo t_appAdPicInfo=null;
				for (int i = 0; i < t_size; i++) {
					t_appAdPicInfo=t_list_bpaas.get(i);
					try {
						Ad_Bean t_ad_bean=new Ad_Bean();
						t_ad_bean.setPosi(t_appAdPicInfo.getPosi());
						t_ad_bean.setAdTpyeStr("bannerAds");
						t_ad_bean.setAdTpye(0);
						t_ad_bean.setAdOpenType(t_appAdPicInfo.getOpentype());
						t_ad_bean.setAdlink(t_appAdPicInfo.getAdurl());
						t_ad_bean.setImage_url(t_appAdPicInfo.getImageurl());
						t_ad_bean.setImage_percent(t_appAdPicInfo.getShowrate());
						t_ad_bean.setShowRate(t_appAdPicInfo.getShowrate());
						// Whether this value is even or odd picks which insertion rule applies.
						int t_random_val=(new Random().nextInt(134001));
						if(t_random_val%2==0 ){
							
							int t_items_size=m_bannerAds_items.size();
							// Even case: a list of up to 2 items takes the bean at the front. A
							// longer list gets it at a random index from 0 to size-2; for example,
							// size 5 gives 0 to 3, so the bean never lands last.
							if(t_items_size<=2){
								m_bannerAds_items.add(0,t_ad_bean);
							}else{
								int t_random_index=(new Random().nextInt(t_items_size-1));
								m_bannerAds_items.add(t_random_index,t_ad_bean);
							}
							
						}else{
							int t_items_size=m_bannerAds_items.size();
							// Odd case: the bean is appended, except when the size is a multiple
							// of 6 above 6 (12, 18 and so on). Then it goes at a random index from
							// 0 to size-2; for example, size 12 gives 0 to 10.
							if(t_items_size<=6 || t_items_size%6!=0){
								m_bannerAds_items.add(t_ad_bean);
							}else{
								int t_random_index=(new Random().nextInt(t_items_size-1));
								m_bannerAds_items.add(t_random_index,t_ad_bean);
							}
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits the text entries by posi: 0 goes to the top list and any other value to the bottom
	 * list. Each entry becomes a type 1 bean with image url "-1", image percent 0 and show rate 1.
	 */
	private void initTextAdLists(){
		try {
			m_topLinks_items.clear();
			m_bottomLinks_items.clear();
			//Get text links
			AppSysConfigInfo appSysConfigInfo=getAppSysConfigInfoBean();
			List<AppAdTextInfo> t_list_bpaas= appSysConfigInfo.getAdTextInfos();
			int t_size=t_list_bpaas.size();
			if(t_size>0){
				AppAdTextInfo t_appAdPicInfo=null;
				for (int i = 0; i < t_size; i++) {
					t_appAdPicInfo=t_list_bpaas.get(i);
					try {
						Ad_Bean t_ad_bean=new Ad_Bean();
						t_ad_bean.setAdTpyeStr(t_appAdPicInfo.getPosi()==0?"topLinks":"bottomLinks");
						t_ad_bean.setAdTpye(1);
						t_ad_bean.setAdOpenType(t_appAdPicInfo.getOpentype());
						t_ad_bean.setAdlink(t_appAdPicInfo.getAdurl());
						t_ad_bean.setImage_url("-1");
						t_ad_bean.setImage_percent(0);
						t_ad_bean.setShowRate(1);
						t_ad_bean.setPosi(t_appAdPicInfo.getPosi());
						t_ad_bean.setAdcontent(t_appAdPicInfo.getTextname());
						t_ad_bean.setAdcontentColor(t_appAdPicInfo.getTextcolor());

						// Placement follows the same even/odd rules as the banner list, applied to
						// whichever list posi selects.
						int t_random_val=(new Random().nextInt(134001));
						if(t_appAdPicInfo.getPosi()==0){
							if( t_random_val%2==0){
								int t_items_size=m_topLinks_items.size();
								if(t_items_size<=2){
									m_topLinks_items.add(0,t_ad_bean);
								}else{
									int t_random_index=(new Random().nextInt(t_items_size-1));
									m_topLinks_items.add(t_random_index,t_ad_bean);
								}
							}else{
								int t_items_size=m_topLinks_items.size();
								if(t_items_size<=6 || t_items_size%6!=0){
									m_topLinks_items.add(t_ad_bean);
								}else{
									int t_random_index=(new Random().nextInt(t_items_size-1));
									m_topLinks_items.add(t_random_index,t_ad_bean);
								}
							}
						}else{
							if( t_random_val%2==0){
								int t_items_size=m_bottomLinks_items.size();
								if(t_items_size<=2){
									m_bottomLinks_items.add(0,t_ad_bean);
								}else{
									int t_random_index=(new Random().nextInt(t_items_size-1));
									m_bottomLinks_items.add(t_random_index,t_ad_bean);
								}
							}else{
								int t_items_size=m_bottomLinks_items.size();
								if(t_items_size<=6 || t_items_size%6!=0){
									m_bottomLinks_items.add(t_ad_bean);
								}else{
									int t_random_index=(new Random().nextInt(t_items_size-1));
									m_bottomLinks_items.add(t_random_index,t_ad_bean);
								}
							}
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If parsing yields null, getAppSysConfigInfoBean fills in the empty defaults.
	 */
	public static void setSysconfigBean(String value){
		appSysConfigInfo=GsonUtils.parseString2Obj(value, AppSysConfigInfo.class);
	}
	/**
	 * Each isShow check requires the active flag, a group flag (main or tips), a source flag (self
	 * or third) and one placement flag. The debug constant it checks forces true when set,
	 * whatever the config says.
	 */
	public static Boolean isShowSelfAd_Image_Banner(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isMainad() && t_adConfigInfo.isSelfad()
				&& t_adConfigInfo.isShowSelfBanner()){
			t_result=true;
		}
		if(cur_is_debug_forselfAd){
			t_result=true;
		}
		return t_result;
	}
	public static String getAdSze(){
		return getAppSysConfigInfoBean().getAdConfigInfo().getAdSize();
	}

	public static Boolean isShowThirdAd_Banner(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isMainad() && t_adConfigInfo.isThirdad()
				&& t_adConfigInfo.isShowThirdBanner()){
			t_result=true;
		}	
		if(cur_is_debug){
			t_result=true;
		}
		
		return t_result;
	}
	
	/**
	 * The top and bottom variants test the tips group flag, not the main one.
	 */
	public static Boolean isShowThirdAd_Banner_Bottom(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isTipsad() && t_adConfigInfo.isThirdad()
				&& t_adConfigInfo.isTipsThirdBannerBottom()){
			t_result=true;
		}	
		if(cur_is_debug){
			t_result=true;
		}
		
		return t_result;
	}
	public static Boolean isShowSelfAd_Reward_Bottom(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isTipsad() && t_adConfigInfo.isSelfad()
				&& t_adConfigInfo.isTipsSelfTextBottom()){
			t_result=true;
		}	
		if(cur_is_debug_forselfAd){
			t_result=true;
		}
		return t_result;
	}
	public static Boolean isShowSelfAd_Reward_Top(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isTipsad() && t_adConfigInfo.isSelfad()
				&& t_adConfigInfo.isTipsSelfTextTop()){
			t_result=true;
		}	
		if(cur_is_debug_forselfAd){
			t_result=true;
		}
		return t_result;
	}
	
	public static Boolean isShowSelfAd_Image_Banner_Top(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isTipsad() && t_adConfigInfo.isSelfad()
				&& t_adConfigInfo.isTipsSelfBannerTop()){
			t_result=true;
		}	
		if(cur_is_debug_forselfAd){
			t_result=true;
		}
		return t_result;
	}
	public static Boolean isShowSelfAd_Image_Banner_Bottom(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isTipsad() && t_adConfigInfo.isSelfad()
				&& t_adConfigInfo.isTipsSelfBannerBottom()){
			t_result=true;
		}	
		if(cur_is_debug_forselfAd){
			t_result=true;
		}
		return t_result;
	}
	public static Boolean isShowThirdAd_Banner_Top(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isTipsad() && t_adConfigInfo.isThirdad()
				&& t_adConfigInfo.isTipsThirdBannerTop()){
			t_result=true;
		}	
		if(cur_is_debug){
			t_result=true;
		}
		
		return t_result;
	}

	public static Boolean isShowThirdAd_Interstitial(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isMainad() && t_adConfigInfo.isThirdad() 
				&& t_adConfigInfo.isShowThirdFullscreen()){
			t_result=true;
		}	
		if(cur_is_debug){
			t_result=true;
		}
		return t_result;
	}
	/**
	 * Either flag selects the _fortest ID; with both false as declared, Banner_AdUnitId is
	 * returned. The two getters below make the same choice.
	 */
	public static String get_Ad_Banner_AdUnitId(){
		if(cur_is_debug  || cur_is_testAd){
			return Banner_AdUnitId_fortest;
		}else{
			return AdUtils.Banner_AdUnitId;
		}
		
	}
	public static String get_Ad_Interstitial_AdUnitId(){
		if(cur_is_debug  || cur_is_testAd){
			return Interstitial_AdUnitId_fortest;
		}else{
			return AdUtils.Interstitial_AdUnitId;
		}
		
	}
	public static String get_Ad_Open_AdUnitId(){
		if(cur_is_debug  || cur_is_testAd){
			return Open_AdUnitId_fortest;
		}else{
			return AdUtils.Open_AdUnitId;
		}
		
	}
	public static Boolean isShowThirdAd_Open(){
		AppAdConfigInfo t_adConfigInfo=getAppSysConfigInfoBean().getAdConfigInfo();
		Boolean t_result=false;
		if(t_adConfigInfo.isActive() && t_adConfigInfo.isMainad() && t_adConfigInfo.isThirdad() 
				&& t_adConfigInfo.isShowThirdOpenscreen()){
			t_result=true;
		}	
		if(cur_is_debug){
			t_result=true;
		}
		return t_result;
	}
	/**
	 * Never returns null. When nothing has been set, or parsing gave null, it installs a config
	 * with a new ad config, new base info and empty picture and text lists, so callers can chain
	 * getters and the list builders see size 0.
	 */
	public static AppSysConfigInfo getAppSysConfigInfoBean(){
		if(appSysConfigInfo==null){
			appSysConfigInfo=new AppSysConfigInfo();
			appSysConfigInfo.setAdConfigInfo(new AppAdConfigInfo());
			appSysConfigInfo.setBaseInfo(new AppConfigInfo());
			appSysConfigInfo.setAdPicInfos(new ArrayList<AppAdPicInfo>());
			appSysConfigInfo.setAdTextInfos(new ArrayList<AppAdTextInfo>());
		}
		
		return appSysConfigInfo;
	}
	
	/**
	 * Logs the current result of the third-party banner, open and interstitial checks, the self
	 * banner check and each ad unit ID through LogUtils.t.
	 */
	public static void testAll(){
		LogUtils.t("isShowThirdAd_Banner():"+isShowThirdAd_Banner());
		LogUtils.t("isShowThirdAd_Open():"+isShowThirdAd_Open());
		LogUtils.t("isShowThirdAd_Interstitial():"+isShowThirdAd_Interstitial());
		LogUtils.t("isShowSelfAd_Image_Banner():"+isShowSelfAd_Image_Banner());
		LogUtils.t("get_Ad_Banner_AdUnitId():"+get_Ad_Banner_AdUnitId());
		LogUtils.t("get_Ad_Open_AdUnitId():"+get_Ad_Open_AdUnitId());
		LogUtils.t("get_Ad_Interstitial_AdUnitId():"+get_Ad_Interstitial_AdUnitId());
		


	}
}
