/*
 * Holds named int arrays that are set once when the class is first initialised and are then shared
 * by every reader. movieRowView is taken from R.styleable by its field initializer, which runs
 * before the static block because it comes first in the source; every other array is built in that
 * block. Each array built here lists its entries in strictly ascending order with no repeats. The
 * fields are final only as references, so an element written by any caller is seen by all others.
 */
package com.alritix.android.shrchiuan;

public final class Styleables {
   /**
    * Holds 29 entries. ActionMode repeats five of them and adds one more, and ColorStateListItem's
    * single entry is also among them.
    */
   public static final int[] ActionBar;
   /**
    * A single entry that is also the first entry of both CardView and MenuView.
    */
   public static final int[] LayoutGravity;
   public static final int[] ActionBarLayout;
   public static final int[] ActionMenuItemView;
   public static final int[] ActionMenuView;
   public static final int[] ActionMode;
   public static final int[] ActivityChooserView;
   public static final int[] AlertDialog;
   /**
    * Holds the same six entries as Toolbar, yet the two are distinct arrays, so writing an element
    * of one leaves the other untouched.
    */
   public static final int[] AnimatedStateListDrawableCompat;
   public static final int[] AnimatedStateListDrawableItem;
   public static final int[] AnimatedStateListDrawableTransition;
   public static final int[] AppCompatImageView;
   public static final int[] AppCompatSeekBar;
   public static final int[] AppCompatTextHelper;
   public static final int[] AppCompatTextView;
   /**
    * By far the longest array in the class, with well over a hundred entries. Any edit here still
    * has to keep the ascending, repeat-free sequence that every built array follows.
    */
   public static final int[] AppCompatTheme;
   public static final int[] BackgroundStyle;
   public static final int[] BottomNavigationView;
   public static final int[] ButtonBarLayout;
   public static final int[] CardView;
   public static final int[] ColorStateListItem;
   public static final int[] CompoundButton;
   public static final int[] DrawerArrowToggle;
   public static final int[] FontFamily;
   public static final int[] FontFamilyFont;
   public static final int[] GradientColor;
   public static final int[] GradientColorItem;
   public static final int[] LinearLayoutCompat;
   public static final int[] LinearLayoutCompat_Layout;
   public static final int[] ListPopupWindow;
   public static final int[] MenuGroup;
   public static final int[] MenuItem;
   public static final int[] MenuView;
   public static final int[] NavigationView;
   public static final int[] PopupWindow;
   public static final int[] PopupWindowBackgroundState;
   public static final int[] RecyclerView;
   public static final int[] SearchView;
   public static final int[] SnackbarLayout;
   public static final int[] Spinner;
   public static final int[] StateListDrawable;
   public static final int[] StateListDrawableItem;
   public static final int[] SwipeRefreshLayout;
   public static final int[] SwitchCompat;
   public static final int[] TextAppearance;
   public static final int[] Theme;
   public static final int[] Toolbar;
   /**
    * Its single entry also appears in AnimatedStateListDrawableItem and as the first entry of
    * AnimatedStateListDrawableTransition.
    */
   public static final int[] View;
   public static final int[] ViewBackgroundHelper;
   public static final int[] ViewStubCompat;
   /**
    * Holds 30 entries, second only to AppCompatTheme. It contains the six consecutive values
    * 2130903131 to 2130903136 that ActionBar also lists, plus the entry that Theme ends with.
    */
   public static final int[] SwitchStyle;
   public static final int[] SwitchPreference;
   public static final int[] RingtonePreference;
   public static final int[] PreferenceFragmentCompat;
   public static final int[] SwitchPreferenceCompat;
   /**
    * The only field read from R.styleable, so it refers to that very array rather than a copy. A
    * write through either name is visible through the other.
    */
   public static final int[] movieRowView = R.styleable.movieRowView;

   static {
      // The local values is only a staging variable. Every assignment to it creates a fresh array,
      // so reusing the local never makes two fields share one array.
      int[] values = new int[]{2130903091, 2130903092, 2130903093, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903139, 2130903146, 2130903147, 2130903170, 2130903192, 2130903195, 2130903196, 2130903197, 2130903198, 2130903203, 2130903206, 2130903235, 2130903248, 2130903261, 2130903264, 2130903265, 2130903310, 2130903313, 2130903342, 2130903351};
      ActionBar = values;
      values = new int[]{16842931};
      LayoutGravity = values;
      values = new int[]{2130903080};
      ActionBarLayout = values;
      // Assigned straight from a literal instead of through the staging local, with the same
      // effect.
      ActionMenuItemView = new int[]{16843071};
      // A zero-length array: its length is 0, and reading any index throws
      // ArrayIndexOutOfBoundsException.
      ActionMenuView = new int[0];
      values = new int[]{2130903091, 2130903092, 2130903115, 2130903192, 2130903313, 2130903351};
      ActionMode = values;
      values = new int[]{2130903172, 2130903204};
      ActivityChooserView = values;
      values = new int[]{16842994, 2130903106, 2130903107, 2130903222, 2130903223, 2130903245, 2130903297, 2130903298};
      AlertDialog = values;
      values = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      AnimatedStateListDrawableCompat = values;
      values = new int[]{16842960, 16843161};
      AnimatedStateListDrawableItem = values;
      values = new int[]{16843161, 16843849, 16843850, 16843851};
      AnimatedStateListDrawableTransition = values;
      values = new int[]{16843033, 2130903304, 2130903340, 2130903341};
      AppCompatImageView = values;
      values = new int[]{16843074, 2130903337, 2130903338, 2130903339};
      AppCompatSeekBar = values;
      values = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      AppCompatTextHelper = values;
      // Starts with the same entry as AppCompatTextHelper, and contains all four entries that
      // close ViewStubCompat.
      values = new int[]{16842804, 2130903086, 2130903087, 2130903088, 2130903089, 2130903090, 2130903155, 2130903156, 2130903157, 2130903158, 2130903160, 2130903161, 2130903162, 2130903163, 2130903178, 2130903180, 2130903188, 2130903208, 2130903217, 2130903320, 2130903331};
      AppCompatTextView = values;
      values = new int[]{16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903085, 2130903098, 2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903108, 2130903109, 2130903112, 2130903113, 2130903119, 2130903120, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903137, 2130903143, 2130903144, 2130903145, 2130903148, 2130903150, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903196, 2130903202, 2130903218, 2130903219, 2130903220, 2130903221, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903257, 2130903258, 2130903259, 2130903260, 2130903262, 2130903268, 2130903269, 2130903270, 2130903271, 2130903280, 2130903281, 2130903284, 2130903285, 2130903301, 2130903302, 2130903318, 2130903321, 2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328, 2130903329, 2130903330, 2130903352, 2130903353, 2130903354, 2130903355, 2130903363, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378};
      AppCompatTheme = values;
      values = new int[]{16843173, 16843551, 2130903081};
      BackgroundStyle = values;
      values = new int[]{16843015, 2130903104, 2130903110, 2130903111};
      BottomNavigationView = values;
      values = new int[]{2130903207, 2130903307};
      ButtonBarLayout = values;
      values = new int[]{16842931, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216};
      CardView = values;
      values = new int[]{2130903342};
      ColorStateListItem = values;
      values = new int[]{2130903083, 2130903084, 2130903097, 2130903118, 2130903159, 2130903190, 2130903300, 2130903333};
      CompoundButton = values;
      values = new int[]{2130903379, 2130903380};
      DrawerArrowToggle = values;
      values = new int[]{2130903241};
      FontFamily = values;
      values = new int[]{2130903151, 2130903152, 2130903153, 2130903154, 2130903277, 2130903315};
      FontFamilyFont = values;
      values = new int[]{2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186};
      GradientColor = values;
      values = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903179, 2130903187, 2130903188, 2130903189, 2130903360};
      GradientColorItem = values;
      values = new int[]{16842755, 16842960, 16842961};
      LinearLayoutCompat = values;
      // Equals LinearLayoutCompat with its middle entry, 16842960, left out.
      values = new int[]{16842755, 16842961};
      LinearLayoutCompat_Layout = values;
      values = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      ListPopupWindow = values;
      values = new int[]{16843173, 16844052};
      MenuGroup = values;
      values = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903147, 2130903149, 2130903243, 2130903295};
      MenuItem = values;
      values = new int[]{16842931, 16842996, 16842997, 16843137};
      MenuView = values;
      values = new int[]{16843436, 16843437};
      NavigationView = values;
      values = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      PopupWindow = values;
      // Holds 23 entries. Five of PopupWindow's six entries appear here too, but 16843232 does
      // not.
      values = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 2130903082, 2130903130, 2130903199, 2130903200, 2130903251, 2130903294, 2130903356};
      PopupWindowBackgroundState = values;
      values = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903263, 2130903308};
      RecyclerView = values;
      values = new int[]{16843126, 16843465, 2130903252};
      SearchView = values;
      values = new int[]{2130903306};
      SnackbarLayout = values;
      values = new int[]{2130903253, 2130903256};
      Spinner = values;
      values = new int[]{16842948, 16842987, 16842993, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903210, 2130903276, 2130903299, 2130903305};
      StateListDrawable = values;
      values = new int[]{2130903171, 2130903239, 2130903242, 2130903366};
      StateListDrawableItem = values;
      values = new int[]{16842970, 16843039, 16843296, 16843364, 2130903114, 2130903129, 2130903140, 2130903191, 2130903201, 2130903209, 2130903266, 2130903267, 2130903278, 2130903279, 2130903309, 2130903314, 2130903364};
      SwipeRefreshLayout = values;
      values = new int[]{2130903282, 2130903283};
      SwitchCompat = values;
      values = new int[]{2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903293};
      TextAppearance = values;
      values = new int[]{16842930, 16843126, 16843131, 16843362, 2130903261};
      Theme = values;
      values = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      Toolbar = values;
      values = new int[]{16843161};
      View = values;
      values = new int[]{16843044, 16843045, 16843074, 2130903296, 2130903303, 2130903316, 2130903317, 2130903319, 2130903334, 2130903335, 2130903336, 2130903357, 2130903358, 2130903359};
      ViewBackgroundHelper = values;
      values = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903180, 2130903188, 2130903320, 2130903331};
      ViewStubCompat = values;
      values = new int[]{16842927, 16843072, 2130903105, 2130903116, 2130903117, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903235, 2130903236, 2130903240, 2130903244, 2130903246, 2130903247, 2130903261, 2130903310, 2130903311, 2130903312, 2130903342, 2130903343, 2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350};
      SwitchStyle = values;
      values = new int[]{16842752, 16842970, 2130903254, 2130903255, 2130903332};
      SwitchPreference = values;
      values = new int[]{16842964, 2130903094, 2130903095};
      RingtonePreference = values;
      values = new int[]{16842960, 16842994, 16842995};
      PreferenceFragmentCompat = values;
      values = new int[]{2130903193, 2130903194, 2130903365, 2130903367, 2130903368};
      SwitchPreferenceCompat = values;
   }
}
