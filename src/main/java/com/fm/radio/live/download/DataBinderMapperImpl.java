/*
 * Maps Android layout resource ids and the tags on inflated root views to this app's data-binding
 * classes. A forward lookup takes two stages: INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a
 * small local constant, then getDataBinder switches on that constant and checks the view's tag
 * string before it constructs the binding. getLayoutId goes the other way, from a tag string to a
 * resource id, through InnerLayoutIdLookup.sKeys. Both tables are filled in static initialisers
 * and are only read afterwards. Layouts this mapper does not know yield null from getDataBinder
 * and 0 from getLayoutId.
 */
package com.fm.radio.live.download;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityAlarmEditorBinding;
import unnamed.ActivityAlarmListBinding;
import unnamed.ActivityCarModeBinding;
import unnamed.ActivityCarModeLandBinding;
import unnamed.ActivityCountryLanguageBinding;
import unnamed.ActivityMainBinding;
import unnamed.ActivityStationFavoriteBinding;
import unnamed.ActivityStationListBinding;
import unnamed.ActivitySearchBinding;
import unnamed.ActivitySettingsBinding;
import unnamed.ActivityCustomStationsBinding;
import unnamed.ActivityWidgetListBinding;
import unnamed.CancelQuestionBinding;
import unnamed.CancelSubscriptionBinding;
import unnamed.NowPlayingBinding;
import unnamed.StateBinding;
import unnamed.SubscriptionManagementBinding;
import unnamed.ActivityTimerEditorBinding;
import unnamed.DialogCustomStationBinding;
import unnamed.DialogEqualizerBinding;
import unnamed.FragmentBottomPlayBinding;
import unnamed.FragmentCategoryBinding;
import unnamed.FragmentCountry2Binding;
import unnamed.FragmentCountryBinding;
import unnamed.FragmentExploreBinding;
import unnamed.FragmentFavoriteBinding;
import unnamed.FragmentHomeBinding;
import unnamed.FragmentMineBinding;
import unnamed.FragmentMyStationsBinding;
import unnamed.FragmentPlayQueueBinding;
import unnamed.FragmentPopularBinding;
import unnamed.FragmentRecommendBinding;
import unnamed.FragmentSearchBinding;
import unnamed.ItemAlarmBinding;
import unnamed.ItemCountryBinding;
import unnamed.ItemEqualizerBinding;
import unnamed.ItemLanguageBinding;
import unnamed.ItemPlayHistoryBinding;
import unnamed.ItemPlaySwitchBinding;
import unnamed.ItemRecommendBinding;
import unnamed.ItemSearchBinding;
import unnamed.ItemStationBinding;
import unnamed.ItemTopBinding;
import unnamed.Messages;
import unnamed.PlayerBinding;
import unnamed.PlayerItemBinding;
import unnamed.AppBarRecyclerBinding;
import unnamed.StationItemBinding;

/**
 * Each override is final. The only state is the two static tables, and they must stay consistent
 * with each other and with the switch cases.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids run from 1 to 46 with no gaps. They only need to be positive and unique, because
   * getDataBinder treats 0, the value SparseIntArray returns for a missing key, as a layout this
   * mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYALARMEDITOR = 1;

  private static final int LAYOUT_ACTIVITYALARMLIST = 2;

  private static final int LAYOUT_ACTIVITYCARMODE = 3;

  private static final int LAYOUT_ACTIVITYCOUNTRYLANGUAGE = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYRADIOPLAY = 6;

  private static final int LAYOUT_ACTIVITYRECORDS = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_ACTIVITYSTATIONFAVORITE = 9;

  private static final int LAYOUT_ACTIVITYSTATIONLIST = 10;

  private static final int LAYOUT_ACTIVITYTIMEREDITOR = 11;

  private static final int LAYOUT_DIALOGCUSTOMSTATION = 12;

  private static final int LAYOUT_DIALOGEQUALIZER = 13;

  private static final int LAYOUT_FRAGMENTBOTTOMPLAY = 14;

  private static final int LAYOUT_FRAGMENTCATEGORY = 15;

  private static final int LAYOUT_FRAGMENTCOUNTRY = 16;

  private static final int LAYOUT_FRAGMENTCOUNTRY2 = 17;

  private static final int LAYOUT_FRAGMENTEXPLORE = 18;

  private static final int LAYOUT_FRAGMENTFAVORITE = 19;

  private static final int LAYOUT_FRAGMENTHOME = 20;

  private static final int LAYOUT_FRAGMENTMINE = 21;

  private static final int LAYOUT_FRAGMENTMYSTATIONS = 22;

  private static final int LAYOUT_FRAGMENTPLAYQUEUE = 23;

  private static final int LAYOUT_FRAGMENTPOPULAR = 24;

  private static final int LAYOUT_FRAGMENTRECOMMEND = 25;

  private static final int LAYOUT_FRAGMENTSEARCH = 26;

  private static final int LAYOUT_ITEMALARM = 27;

  private static final int LAYOUT_ITEMCOUNTRY = 28;

  private static final int LAYOUT_ITEMEQUALIZER = 29;

  private static final int LAYOUT_ITEMLANGUAGE = 30;

  private static final int LAYOUT_ITEMPLAYHISTORY = 31;

  private static final int LAYOUT_ITEMPLAYSWITCH = 32;

  private static final int LAYOUT_ITEMRECOMMEND = 33;

  private static final int LAYOUT_ITEMRECORD = 34;

  private static final int LAYOUT_ITEMSEARCH = 35;

  private static final int LAYOUT_ITEMSTATION = 36;

  private static final int LAYOUT_ITEMTOP = 37;

  private static final int LAYOUT_ACTIVITYCANCELQUESTION = 38;

  private static final int LAYOUT_ACTIVITYCANCELSUBSCRIPTION = 39;

  private static final int LAYOUT_ACTIVITYCUSTOMSTATIONS = 40;

  private static final int LAYOUT_ACTIVITYNOWPLAYING = 41;

  private static final int LAYOUT_ACTIVITYSEARCH = 42;

  private static final int LAYOUT_ACTIVITYSETTINGS = 43;

  private static final int LAYOUT_ACTIVITYSTATESTATIONS = 44;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONMANAGEMENT = 45;

  private static final int LAYOUT_ACTIVITYWIDGETLIST = 46;

  /**
   * The capacity of 46 matches the number of puts below. When adding a layout, add its constant,
   * its entry here, its case in getDataBinder, and its tag in InnerLayoutIdLookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Keys are R.layout resource ids and values are the local constants above. For example,
    // R.layout.activity_main maps to 5, which selects the LAYOUT_ACTIVITYMAIN case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_editor, LAYOUT_ACTIVITYALARMEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_list, LAYOUT_ACTIVITYALARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_mode, LAYOUT_ACTIVITYCARMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_language, LAYOUT_ACTIVITYCOUNTRYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    // activity_radio_play, activity_records and activity_splash are paired in getDataBinder with
    // bindings whose class names differ from the layout names: PlayerBinding,
    // AppBarRecyclerBinding and PlayerItemBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_radio_play, LAYOUT_ACTIVITYRADIOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_records, LAYOUT_ACTIVITYRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_station_favorite, LAYOUT_ACTIVITYSTATIONFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_station_list, LAYOUT_ACTIVITYSTATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timer_editor, LAYOUT_ACTIVITYTIMEREDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_station, LAYOUT_DIALOGCUSTOMSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_equalizer, LAYOUT_DIALOGEQUALIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_play, LAYOUT_FRAGMENTBOTTOMPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country, LAYOUT_FRAGMENTCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country2, LAYOUT_FRAGMENTCOUNTRY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, LAYOUT_FRAGMENTFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_stations, LAYOUT_FRAGMENTMYSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_queue, LAYOUT_FRAGMENTPLAYQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_popular, LAYOUT_FRAGMENTPOPULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alarm, LAYOUT_ITEMALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country, LAYOUT_ITEMCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_equalizer, LAYOUT_ITEMEQUALIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_history, LAYOUT_ITEMPLAYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_switch, LAYOUT_ITEMPLAYSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend, LAYOUT_ITEMRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record, LAYOUT_ITEMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station, LAYOUT_ITEMSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top, LAYOUT_ITEMTOP);
    // The order of these puts has no effect on lookups, because SparseIntArray keeps its keys
    // sorted itself.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancel_question, LAYOUT_ACTIVITYCANCELQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancel_subscription, LAYOUT_ACTIVITYCANCELSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_stations, LAYOUT_ACTIVITYCUSTOMSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_now_playing, LAYOUT_ACTIVITYNOWPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_state_stations, LAYOUT_ACTIVITYSTATESTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscription_management, LAYOUT_ACTIVITYSUBSCRIPTIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget_list, LAYOUT_ACTIVITYWIDGETLIST);
  }

  /**
   * Builds a new list on every call, holding a single dependent mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The data-binding adapters' mapper; BaseRecyclerViewAdapterHelper binds no layout of this app.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for one inflated root view through three checks: the resource id must be
   * in INTERNAL_LAYOUT_ID_LOOKUP, the view must carry a tag, and that tag must equal one of the
   * layout paths expected for the id. Only when all three pass is a binding built around the view.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, and no local constant is 0, so an id from
    // elsewhere gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids from this mapper's table pass. Any other id skips straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a missing tag is treated as an error rather than a miss, so it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 46 has a case, so a known layout either returns a binding or
      // throws inside the switch. A tag mismatch throws IllegalArgumentException with a message
      // built by Messages.format from the layout text and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARMEDITOR: {
          if ("layout/activity_alarm_editor_0".equals(tag)) {
            return new ActivityAlarmEditorBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_alarm_editor is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYALARMLIST: {
          if ("layout/activity_alarm_list_0".equals(tag)) {
            return new ActivityAlarmListBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_alarm_list is invalid. Received: ", tag));
        }
        // activity_car_mode is the one layout with two accepted tags. "layout/activity_car_mode_0"
        // yields ActivityCarModeBinding and "layout-land/activity_car_mode_0" yields
        // ActivityCarModeLandBinding, so the resource variant that was inflated picks the class.
        case  LAYOUT_ACTIVITYCARMODE: {
          if ("layout/activity_car_mode_0".equals(tag)) {
            return new ActivityCarModeBinding(view);
          }
          if ("layout-land/activity_car_mode_0".equals(tag)) {
            return new ActivityCarModeLandBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_car_mode is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCOUNTRYLANGUAGE: {
          if ("layout/activity_country_language_0".equals(tag)) {
            return new ActivityCountryLanguageBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_country_language is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_main is invalid. Received: ", tag));
        }
        // The tag carries the layout name, while the binding class built here is PlayerBinding.
        case  LAYOUT_ACTIVITYRADIOPLAY: {
          if ("layout/activity_radio_play_0".equals(tag)) {
            return new PlayerBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_radio_play is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYRECORDS: {
          if ("layout/activity_records_0".equals(tag)) {
            // activity_records is bound with AppBarRecyclerBinding, not a class named after the
            // layout.
            return new AppBarRecyclerBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_records is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            // activity_splash is bound with PlayerItemBinding.
            return new PlayerItemBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_splash is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSTATIONFAVORITE: {
          if ("layout/activity_station_favorite_0".equals(tag)) {
            return new ActivityStationFavoriteBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_station_favorite is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSTATIONLIST: {
          if ("layout/activity_station_list_0".equals(tag)) {
            return new ActivityStationListBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_station_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTIMEREDITOR: {
          if ("layout/activity_timer_editor_0".equals(tag)) {
            return new ActivityTimerEditorBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_timer_editor is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCUSTOMSTATION: {
          if ("layout/dialog_custom_station_0".equals(tag)) {
            return new DialogCustomStationBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for dialog_custom_station is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGEQUALIZER: {
          if ("layout/dialog_equalizer_0".equals(tag)) {
            return new DialogEqualizerBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for dialog_equalizer is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBOTTOMPLAY: {
          if ("layout/fragment_bottom_play_0".equals(tag)) {
            return new FragmentBottomPlayBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_bottom_play is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_category is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCOUNTRY: {
          if ("layout/fragment_country_0".equals(tag)) {
            return new FragmentCountryBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_country is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCOUNTRY2: {
          if ("layout/fragment_country2_0".equals(tag)) {
            return new FragmentCountry2Binding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_country2 is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTEXPLORE: {
          if ("layout/fragment_explore_0".equals(tag)) {
            return new FragmentExploreBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_explore is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFAVORITE: {
          if ("layout/fragment_favorite_0".equals(tag)) {
            return new FragmentFavoriteBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_favorite is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_home is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_mine is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMYSTATIONS: {
          if ("layout/fragment_my_stations_0".equals(tag)) {
            return new FragmentMyStationsBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_my_stations is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPLAYQUEUE: {
          if ("layout/fragment_play_queue_0".equals(tag)) {
            return new FragmentPlayQueueBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_play_queue is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPOPULAR: {
          if ("layout/fragment_popular_0".equals(tag)) {
            return new FragmentPopularBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_popular is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTRECOMMEND: {
          if ("layout/fragment_recommend_0".equals(tag)) {
            return new FragmentRecommendBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_recommend is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for fragment_search is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMALARM: {
          if ("layout/item_alarm_0".equals(tag)) {
            return new ItemAlarmBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_alarm is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMCOUNTRY: {
          if ("layout/item_country_0".equals(tag)) {
            return new ItemCountryBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_country is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMEQUALIZER: {
          if ("layout/item_equalizer_0".equals(tag)) {
            return new ItemEqualizerBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_equalizer is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMLANGUAGE: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_language is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPLAYHISTORY: {
          if ("layout/item_play_history_0".equals(tag)) {
            return new ItemPlayHistoryBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_play_history is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPLAYSWITCH: {
          if ("layout/item_play_switch_0".equals(tag)) {
            return new ItemPlaySwitchBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_play_switch is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECOMMEND: {
          if ("layout/item_recommend_0".equals(tag)) {
            return new ItemRecommendBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_recommend is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECORD: {
          if ("layout/item_record_0".equals(tag)) {
            // The item_record layout is bound with StationItemBinding.
            return new StationItemBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_record is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSEARCH: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_search is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSTATION: {
          if ("layout/item_station_0".equals(tag)) {
            return new ItemStationBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_station is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTOP: {
          if ("layout/item_top_0".equals(tag)) {
            return new ItemTopBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for item_top is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCANCELQUESTION: {
          if ("layout/activity_cancel_question_0".equals(tag)) {
            // From here on, several binding classes drop the "Activity" prefix of their layouts:
            // CancelQuestionBinding, CancelSubscriptionBinding, NowPlayingBinding, StateBinding
            // and SubscriptionManagementBinding.
            return new CancelQuestionBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_cancel_question is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCANCELSUBSCRIPTION: {
          if ("layout/activity_cancel_subscription_0".equals(tag)) {
            return new CancelSubscriptionBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_cancel_subscription is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCUSTOMSTATIONS: {
          if ("layout/activity_custom_stations_0".equals(tag)) {
            return new ActivityCustomStationsBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_custom_stations is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYNOWPLAYING: {
          if ("layout/activity_now_playing_0".equals(tag)) {
            return new NowPlayingBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_now_playing is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_search is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSTATESTATIONS: {
          if ("layout/activity_state_stations_0".equals(tag)) {
            // activity_state_stations is paired with StateBinding.
            return new StateBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_state_stations is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSUBSCRIPTIONMANAGEMENT: {
          if ("layout/activity_subscription_management_0".equals(tag)) {
            return new SubscriptionManagementBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_subscription_management is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWIDGETLIST: {
          if ("layout/activity_widget_list_0".equals(tag)) {
            return new ActivityWidgetListBinding(view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_widget_list is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the resource id is not in the table, because every known id returns or
    // throws inside the switch.
    return null;
  }

  /**
   * The overload taking an array of root views never constructs a binding. It returns null for an
   * empty array and for an unknown id, and for a known id it only checks that the first view has a
   * tag, throwing if it does not, before returning null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check keeps views[0] below from throwing ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is examined; the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverts the tag check by mapping a tag string to its R.layout id, with 0 for null or unknown
   * tags. Both car-mode tags return the same id, and that id, passed to getDataBinder with either
   * tag, resolves to the matching binding class.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after the null test, because unboxing a missing entry would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * No layout of this module binds a variable, so there are no BR ids to name.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Keeping the tag table in a nested class means Java builds it on the first access to sKeys, as
   * in getLayoutId, and not when the outer class loads.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * There are 47 entries, one more than the 46 layouts, because activity_car_mode has both a
     * portrait and a landscape tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Tags follow the pattern "layout/name_0", or "layout-land/name_0" for the landscape
      // variant. Each one must equal, character for character, the string tested in getDataBinder
      // for the same layout; otherwise getLayoutId succeeds but binding the view then throws.
      sKeys.put("layout/activity_alarm_editor_0", R.layout.activity_alarm_editor);
      sKeys.put("layout/activity_alarm_list_0", R.layout.activity_alarm_list);
      sKeys.put("layout/activity_car_mode_0", R.layout.activity_car_mode);
      // This second key points to the same resource id as the line above, so both car-mode
      // variants resolve to one R.layout id.
      sKeys.put("layout-land/activity_car_mode_0", R.layout.activity_car_mode);
      sKeys.put("layout/activity_country_language_0", R.layout.activity_country_language);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_radio_play_0", R.layout.activity_radio_play);
      sKeys.put("layout/activity_records_0", R.layout.activity_records);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_station_favorite_0", R.layout.activity_station_favorite);
      sKeys.put("layout/activity_station_list_0", R.layout.activity_station_list);
      sKeys.put("layout/activity_timer_editor_0", R.layout.activity_timer_editor);
      sKeys.put("layout/dialog_custom_station_0", R.layout.dialog_custom_station);
      sKeys.put("layout/dialog_equalizer_0", R.layout.dialog_equalizer);
      sKeys.put("layout/fragment_bottom_play_0", R.layout.fragment_bottom_play);
      sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
      sKeys.put("layout/fragment_country_0", R.layout.fragment_country);
      sKeys.put("layout/fragment_country2_0", R.layout.fragment_country2);
      sKeys.put("layout/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout/fragment_favorite_0", R.layout.fragment_favorite);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_my_stations_0", R.layout.fragment_my_stations);
      sKeys.put("layout/fragment_play_queue_0", R.layout.fragment_play_queue);
      sKeys.put("layout/fragment_popular_0", R.layout.fragment_popular);
      sKeys.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/item_alarm_0", R.layout.item_alarm);
      sKeys.put("layout/item_country_0", R.layout.item_country);
      sKeys.put("layout/item_equalizer_0", R.layout.item_equalizer);
      sKeys.put("layout/item_language_0", R.layout.item_language);
      sKeys.put("layout/item_play_history_0", R.layout.item_play_history);
      sKeys.put("layout/item_play_switch_0", R.layout.item_play_switch);
      sKeys.put("layout/item_recommend_0", R.layout.item_recommend);
      // The tag names item_record, while getDataBinder builds a StationItemBinding for this
      // layout.
      sKeys.put("layout/item_record_0", R.layout.item_record);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_station_0", R.layout.item_station);
      sKeys.put("layout/item_top_0", R.layout.item_top);
      sKeys.put("layout/activity_cancel_question_0", R.layout.activity_cancel_question);
      sKeys.put("layout/activity_cancel_subscription_0", R.layout.activity_cancel_subscription);
      sKeys.put("layout/activity_custom_stations_0", R.layout.activity_custom_stations);
      sKeys.put("layout/activity_now_playing_0", R.layout.activity_now_playing);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_state_stations_0", R.layout.activity_state_stations);
      sKeys.put("layout/activity_subscription_management_0", R.layout.activity_subscription_management);
      // The 47 keys map to 46 distinct resource ids, which are exactly the keys of
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_widget_list_0", R.layout.activity_widget_list);
    }
  }
}
