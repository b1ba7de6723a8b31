/*
 * Defines a fixed family of singleton parameter descriptors. Each descriptor pairs a constant
 * string key with its one shared INSTANCE, and the class also exposes the subscription id list and
 * an EMPTY marker. Callers pick a descriptor through its INSTANCE and read its key to look up a
 * value elsewhere. No descriptor holds mutable state. Each descriptor class has only a private
 * constructor, and equals matches by class, so every descriptor works as a map key or set member
 * regardless of which reference is used.
 */
package app.params;

import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class AppParams {
   /**
    * Built through the int constructor, whose argument is never read. The private no-arg
    * constructor does the actual construction, and this field is the only EmptyMarker instance
    * created in this class.
    */
   public static final EmptyMarker EMPTY = new EmptyMarker(0);
   /**
    * Raw List built from a two-element array, keeping the order given: the weekly id first, then
    * the weekly15 id. Code that indexes into it relies on that order.
    */
   public static final List SUBSCRIPTION_IDS = CollectionsKt.listOf(new String[]{"sub.recovery.weekly", "sub.recovery.weekly15"});
   /** The weekly recovery subscriptions: the same ids as SUBSCRIPTION_IDS. */
   @SuppressWarnings("unchecked")
   public static final List<String> weeklyRecoverySubs = SUBSCRIPTION_IDS;

   /**
    * The marker argument is ignored; this constructor only forwards to the private one. Every
    * nested descriptor below calls it with 0, so the value carries no meaning.
    */
   public AppParams(int marker) {
      this();
   }

   /**
    * Empty and private, so the int constructor above is the only way to construct an AppParams.
    */
   private AppParams() {
   }

   /**
    * Template for all the descriptors below. Each has a final class, a private constructor, one
    * eagerly created INSTANCE, a key constant, a name-only toString, a constant hashCode and a
    * class-based equals. A new descriptor must follow the same shape to compare and hash
    * consistently.
    */
   public static final class AdPlacesAppOpenParam extends AppParams {
      /**
       * A compile-time String constant, so Java inlines it into the code that reads it. Changing
       * the value only takes effect in callers that are recompiled.
       */
      public static final String key = "ad_places_app_open_v2";
      /**
       * Created when the class is initialised. Because the constructor is private, this is the
       * only instance of the class.
       */
      public static final AppParams.AdPlacesAppOpenParam INSTANCE = new AppParams.AdPlacesAppOpenParam();

      /**
       * Private so that INSTANCE stays the sole object; it passes the ignored marker 0 up to
       * AppParams.
       */
      private AdPlacesAppOpenParam() {
         super(0);
      }

      /**
       * Returns the class's simple name, not the key. Logs therefore show AdPlacesAppOpenParam
       * rather than the stored key string.
       */
      public String toString() {
         return "AdPlacesAppOpenParam";
      }

      /**
       * A fixed per-class constant. It stays consistent with equals because every instance of this
       * class compares equal, so all of them hash the same.
       */
      public int hashCode() {
         return 1152103882;
      }

      /**
       * Reference equality is checked first as the cheap path. Since only INSTANCE exists, that
       * check normally decides the result.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            // instanceof is false for null, so equals(null) returns false without a separate
            // check. The class is final, so instanceof here means exactly this class.
            return other instanceof AppParams.AdPlacesAppOpenParam;
         }
      }
   }

   public static final class AdPlacesBannerParam extends AppParams {
      /**
       * Carries a _v3 suffix, while the app-open placement key above uses _v2. Each descriptor's
       * key is set on its own.
       */
      public static final String key = "ad_places_banner_v3";
      public static final AppParams.AdPlacesBannerParam INSTANCE = new AppParams.AdPlacesBannerParam();

      private AdPlacesBannerParam() {
         super(0);
      }

      /**
       * Same name-only pattern as the other descriptors; the string must match the class name for
       * logs to stay readable.
       */
      public String toString() {
         return "AdPlacesBannerParam";
      }

      public int hashCode() {
         return -880281287;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.AdPlacesBannerParam;
         }
      }
   }

   public static final class AdPlacesFullScreenParam extends AppParams {
      /**
       * The key spells fullscreen as one word even though the class name splits it. Lookups use
       * this exact string, not the class name.
       */
      public static final String key = "ad_places_fullscreen_v3";
      public static final AppParams.AdPlacesFullScreenParam INSTANCE = new AppParams.AdPlacesFullScreenParam();

      private AdPlacesFullScreenParam() {
         super(0);
      }

      public String toString() {
         return "AdPlacesFullScreenParam";
      }

      public int hashCode() {
         return 1974151658;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.AdPlacesFullScreenParam;
         }
      }
   }

   public static final class AdPlacesNativeParam extends AppParams {
      /**
       * Completes the placement keys; the banner, fullscreen and native keys all end in _v3.
       */
      public static final String key = "ad_places_native_v3";
      public static final AppParams.AdPlacesNativeParam INSTANCE = new AppParams.AdPlacesNativeParam();

      private AdPlacesNativeParam() {
         super(0);
      }

      public String toString() {
         return "AdPlacesNativeParam";
      }

      public int hashCode() {
         return -1517288658;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.AdPlacesNativeParam;
         }
      }
   }

   public static final class ConfigAdsAppOpenParam extends AppParams {
      /**
       * Starts the ad-format configuration keys, which share the config_ads_ prefix. Most of them
       * carry the _v3 suffix.
       */
      public static final String key = "config_ads_app_open_v3";
      public static final AppParams.ConfigAdsAppOpenParam INSTANCE = new AppParams.ConfigAdsAppOpenParam();

      private ConfigAdsAppOpenParam() {
         super(0);
      }

      public String toString() {
         return "ConfigAdsAppOpenParam";
      }

      public int hashCode() {
         return 1655197943;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigAdsAppOpenParam;
         }
      }
   }

   public static final class ConfigAdsBannerParam extends AppParams {
      public static final String key = "config_ads_banner_v3";
      public static final AppParams.ConfigAdsBannerParam INSTANCE = new AppParams.ConfigAdsBannerParam();

      private ConfigAdsBannerParam() {
         super(0);
      }

      public String toString() {
         return "ConfigAdsBannerParam";
      }

      public int hashCode() {
         return 1629799532;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigAdsBannerParam;
         }
      }
   }

   public static final class ConfigAdsInterstitialParam extends AppParams {
      /**
       * The interstitial key follows the same _v3 pattern as the app-open, banner and native
       * config keys.
       */
      public static final String key = "config_ads_interstitial_v3";
      public static final AppParams.ConfigAdsInterstitialParam INSTANCE = new AppParams.ConfigAdsInterstitialParam();

      private ConfigAdsInterstitialParam() {
         super(0);
      }

      public String toString() {
         return "ConfigAdsInterstitialParam";
      }

      public int hashCode() {
         return -1065471956;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigAdsInterstitialParam;
         }
      }
   }

   public static final class ConfigAdsNativeParam extends AppParams {
      public static final String key = "config_ads_native_v3";
      public static final AppParams.ConfigAdsNativeParam INSTANCE = new AppParams.ConfigAdsNativeParam();

      private ConfigAdsNativeParam() {
         super(0);
      }

      public String toString() {
         return "ConfigAdsNativeParam";
      }

      public int hashCode() {
         return 992792161;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigAdsNativeParam;
         }
      }
   }

   public static final class ConfigAdsRewardedInterstitialParam extends AppParams {
      /**
       * Unlike most config_ads_ keys, this one has no version suffix. Code that appends a suffix
       * to build keys would not reach this entry.
       */
      public static final String key = "config_ads_rewarded_interstitial";
      public static final AppParams.ConfigAdsRewardedInterstitialParam INSTANCE = new AppParams.ConfigAdsRewardedInterstitialParam();

      private ConfigAdsRewardedInterstitialParam() {
         super(0);
      }

      public String toString() {
         return "ConfigAdsRewardedInterstitialParam";
      }

      public int hashCode() {
         return -1715640642;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigAdsRewardedInterstitialParam;
         }
      }
   }

   public static final class ConfigAdsRewardedParam extends AppParams {
      /**
       * Also unsuffixed. It is a prefix of the rewarded-interstitial key above, so prefix-based
       * matching would need to tell the two apart.
       */
      public static final String key = "config_ads_rewarded";
      public static final AppParams.ConfigAdsRewardedParam INSTANCE = new AppParams.ConfigAdsRewardedParam();

      private ConfigAdsRewardedParam() {
         super(0);
      }

      public String toString() {
         return "ConfigAdsRewardedParam";
      }

      public int hashCode() {
         return -1181256182;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigAdsRewardedParam;
         }
      }
   }

   public static final class ConfigAppParam extends AppParams {
      /**
       * The shortest config key, with no version suffix. Its hashCode constant below is still
       * unique among the descriptors shown.
       */
      public static final String key = "config_app";
      public static final AppParams.ConfigAppParam INSTANCE = new AppParams.ConfigAppParam();

      private ConfigAppParam() {
         super(0);
      }

      public String toString() {
         return "ConfigAppParam";
      }

      public int hashCode() {
         return -649809497;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigAppParam;
         }
      }
   }

   public static final class ConfigCountriesDisableAdsParam extends AppParams {
      /**
       * A distinct key, config_countries_disable_ads. The descriptor only names it; how the value
       * is read is left to callers.
       */
      public static final String key = "config_countries_disable_ads";
      public static final AppParams.ConfigCountriesDisableAdsParam INSTANCE = new AppParams.ConfigCountriesDisableAdsParam();

      private ConfigCountriesDisableAdsParam() {
         super(0);
      }

      public String toString() {
         return "ConfigCountriesDisableAdsParam";
      }

      public int hashCode() {
         return -1046963156;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigCountriesDisableAdsParam;
         }
      }
   }

   public static final class ConfigEuConsentParam extends AppParams {
      /**
       * Like the other descriptors, equality for this one depends on the class alone, so any two
       * references to it compare equal.
       */
      public static final String key = "config_eu_consent";
      public static final AppParams.ConfigEuConsentParam INSTANCE = new AppParams.ConfigEuConsentParam();

      private ConfigEuConsentParam() {
         super(0);
      }

      public String toString() {
         return "ConfigEuConsentParam";
      }

      public int hashCode() {
         return -2367522;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigEuConsentParam;
         }
      }
   }

   public static final class ConfigFormatAdIdParam extends AppParams {
      /**
       * Versioned with _v2, like the app-open placement key rather than the _v3 config keys.
       */
      public static final String key = "config_format_ad_id_v2";
      public static final AppParams.ConfigFormatAdIdParam INSTANCE = new AppParams.ConfigFormatAdIdParam();

      private ConfigFormatAdIdParam() {
         super(0);
      }

      public String toString() {
         return "ConfigFormatAdIdParam";
      }

      public int hashCode() {
         return 2142413117;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigFormatAdIdParam;
         }
      }
   }

   public static final class ConfigIapParam extends AppParams {
      /**
       * The in-app purchase config key uses _v3. It is separate from SUBSCRIPTION_IDS, which lists
       * product ids directly instead of a lookup key.
       */
      public static final String key = "config_iap_v3";
      public static final AppParams.ConfigIapParam INSTANCE = new AppParams.ConfigIapParam();

      private ConfigIapParam() {
         super(0);
      }

      public String toString() {
         return "ConfigIapParam";
      }

      public int hashCode() {
         return -19882032;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigIapParam;
         }
      }
   }

   public static final class ConfigNativeUiDefaultParam extends AppParams {
      /**
       * Uses the native_ui_default name without a version suffix. It is a separate key from
       * config_ads_native_v3.
       */
      public static final String key = "config_native_ui_default";
      public static final AppParams.ConfigNativeUiDefaultParam INSTANCE = new AppParams.ConfigNativeUiDefaultParam();

      private ConfigNativeUiDefaultParam() {
         super(0);
      }

      public String toString() {
         return "ConfigNativeUiDefaultParam";
      }

      public int hashCode() {
         return 1843754418;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigNativeUiDefaultParam;
         }
      }
   }

   public static final class ConfigPreventAdClickParam extends AppParams {
      /**
       * An unsuffixed key; the descriptor supplies only the name string used for lookup.
       */
      public static final String key = "config_prevent_ad_click";
      public static final AppParams.ConfigPreventAdClickParam INSTANCE = new AppParams.ConfigPreventAdClickParam();

      private ConfigPreventAdClickParam() {
         super(0);
      }

      public String toString() {
         return "ConfigPreventAdClickParam";
      }

      public int hashCode() {
         return -1726722875;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigPreventAdClickParam;
         }
      }
   }

   public static final class ConfigScheduleDailyParam extends AppParams {
      /**
       * The schedule key follows the same unsuffixed config_ pattern as the screen keys that
       * follow.
       */
      public static final String key = "config_schedule_daily";
      public static final AppParams.ConfigScheduleDailyParam INSTANCE = new AppParams.ConfigScheduleDailyParam();

      private ConfigScheduleDailyParam() {
         super(0);
      }

      public String toString() {
         return "ConfigScheduleDailyParam";
      }

      public int hashCode() {
         return 1354332390;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigScheduleDailyParam;
         }
      }
   }

   public static final class ConfigScreenAppShortcutParam extends AppParams {
      /**
       * First of the config_screen_ keys. Each of these descriptors differs only in its key, name
       * and hash constant.
       */
      public static final String key = "config_screen_app_shortcut";
      public static final AppParams.ConfigScreenAppShortcutParam INSTANCE = new AppParams.ConfigScreenAppShortcutParam();

      private ConfigScreenAppShortcutParam() {
         super(0);
      }

      public String toString() {
         return "ConfigScreenAppShortcutParam";
      }

      public int hashCode() {
         return -1072194739;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigScreenAppShortcutParam;
         }
      }
   }

   public static final class ConfigScreenIntroductionParam extends AppParams {
      /**
       * Same singleton pattern; changing the key requires recompiling every reader, as with all
       * key constants here.
       */
      public static final String key = "config_screen_introduction";
      public static final AppParams.ConfigScreenIntroductionParam INSTANCE = new AppParams.ConfigScreenIntroductionParam();

      private ConfigScreenIntroductionParam() {
         super(0);
      }

      public String toString() {
         return "ConfigScreenIntroductionParam";
      }

      public int hashCode() {
         return -1597427348;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigScreenIntroductionParam;
         }
      }
   }

   public static final class ConfigScreenLanguageParam extends AppParams {
      /**
       * Another config_screen_ key with no version suffix.
       */
      public static final String key = "config_screen_language";
      public static final AppParams.ConfigScreenLanguageParam INSTANCE = new AppParams.ConfigScreenLanguageParam();

      private ConfigScreenLanguageParam() {
         super(0);
      }

      public String toString() {
         return "ConfigScreenLanguageParam";
      }

      public int hashCode() {
         return 959488366;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigScreenLanguageParam;
         }
      }
   }

   public static final class ConfigScreenSplashParam extends AppParams {
      /**
       * The last descriptor in the family. Its hashCode, like every other, is a hard-coded
       * constant rather than one derived from the key.
       */
      public static final String key = "config_screen_splash";
      public static final AppParams.ConfigScreenSplashParam INSTANCE = new AppParams.ConfigScreenSplashParam();

      private ConfigScreenSplashParam() {
         super(0);
      }

      public String toString() {
         return "ConfigScreenSplashParam";
      }

      public int hashCode() {
         return -1625842177;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return other instanceof AppParams.ConfigScreenSplashParam;
         }
      }
   }

   /**
    * A plain holder type outside the descriptor family. It does not extend AppParams and overrides
    * no equality methods, so instances compare by reference.
    */
   public static final class EmptyMarker {
      /**
       * Mirrors the AppParams constructor: the int is ignored and construction is delegated to the
       * private no-arg constructor.
       */
      public EmptyMarker(int marker) {
         this();
      }

      /**
       * Empty and private, reached only through the int constructor above.
       */
      private EmptyMarker() {
      }
   }
}
