/*
 * Maps Android data-binding layouts to their binding classes and variable ids to names.
 * getLayoutId turns a root view's tag string such as "layout/item_list_cam_0" into an R.layout id,
 * returning 0 when the tag is null or unknown. getDataBinder switches on such a layout id and
 * hands the view and component to that layout's binding class through its static bind.
 * convertBrIdToString indexes a fixed array of variable names. Null and 0 mark a missing match
 * throughout. The only shared state is the static name array, so mapper instances are
 * interchangeable.
 */
package android.databinding;

import android.view.View;

import com.dravator.xinhuasdk.databinding.ItemListCamBinding;
import com.dravator.xinhuasdk.databinding.ItemListFolderBinding;
import com.dravator.xinhuasdk.databinding.ItemListImageBinding;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.databinding.ContentItemLayoutBinding;
import com.ixsafen.dznews.databinding.ItemGridLiveOperationBinding;
import com.ixsafen.dznews.databinding.JiemuMenuItemBinding;
import com.ixsafen.dznews.databinding.LearnItemLayoutBinding;
import com.ixsafen.dznews.databinding.ListItemAreaSearchBinding;
import com.ixsafen.dznews.databinding.ListItemCommentLayoutBinding;
import com.ixsafen.dznews.databinding.ListItemMenuBinding;
import com.ixsafen.dznews.databinding.ListItemMessageLayoutBinding;
import com.ixsafen.dznews.databinding.ListItemMessageReplyLayoutBinding;
import com.ixsafen.dznews.databinding.ListItemNewsCollectionBinding;
import com.ixsafen.dznews.databinding.ListItemQuizBinding;
import com.ixsafen.dznews.databinding.ListItemQuizCommitBinding;
import com.ixsafen.dznews.databinding.ListItemWenzhengBinding;
import com.ixsafen.dznews.databinding.ListItemWenzhengSecondBinding;
import com.ixsafen.dznews.databinding.ListItemWenzhengThirdBinding;
import com.ixsafen.dznews.databinding.ListItmeJiemuBinding;
import com.ixsafen.dznews.databinding.MyCommentListItemLayoutBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsDetailBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsDragonBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsHorseBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsOxBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsRabbitBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsRatBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsSnakeBinding;
import com.ixsafen.dznews.databinding.TListitemBlockRecommendBinding;
import com.ixsafen.dznews.databinding.TListitemBlockTitleBinding;
import com.ixsafen.dznews.databinding.TListitemDoubleBinding;
import com.ixsafen.dznews.databinding.TListitemImagenewsOxBinding;
import com.ixsafen.dznews.databinding.TListitemImagenewsRatBinding;
import com.ixsafen.dznews.databinding.TListitemImagenewsTigetBinding;
import com.ixsafen.dznews.databinding.TListitemNewsliveRatBinding;
import com.ixsafen.dznews.databinding.TListitemPokeItemBinding;
import com.ixsafen.dznews.databinding.TListitemTextnewsOxBinding;
import com.ixsafen.dznews.databinding.TListitemTextnewsRatBinding;
import com.ixsafen.dznews.databinding.TListitemTopicLoadmoreBinding;
import com.ixsafen.dznews.databinding.TListitemVideoSingleBinding;
import com.ixsafen.dznews.databinding.TListitemVideodetailItemBinding;
import com.ixsafen.dznews.databinding.TListitemVideodoubleBinding;
import com.ixsafen.dznews.databinding.TListitemVideonewsOxBinding;
import com.ixsafen.dznews.databinding.TListitemVideonewsRatBinding;
import com.ixsafen.dznews.databinding.TListitemWeixinTitleBinding;
import com.ixsafen.dznews.databinding.TListitemWenzhengBinding;
import com.ixsafen.dznews.databinding.TabEditorItemForNinegridLayoutBinding;
import com.ixsafen.dznews.databinding.TabEditorItemLayoutBinding;

/**
 * Instances carry no fields of their own, so every lookup is a pure function of its arguments plus
 * the shared key array, and any number of instances behave the same.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;
    public DataBinderMapper() {
    }
    /**
     * Resolves a binding for one root view by switching on the layout id and calling the matching
     * class's static bind with the view and the component. Each case returns at once, so nothing
     * falls through to the next case. An id with no case drops out of the switch to the null
     * return. For example, R.layout.list_item_quiz yields ListItemQuizBinding.bind(view,
     * bindingComponent). Case labels must be compile-time constants and pairwise distinct, or the
     * class will not compile.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The position of a case in this list has no effect on which binding is picked or on how
        // fast it is found; only the id value matters.
        switch(layoutId) {
                // Whatever component the caller passes, including null, is forwarded unchanged to
                // bind; this method inspects neither it nor the view.
                case R.layout.content_item_layout:
                    return ContentItemLayoutBinding.bind(view, bindingComponent);
                case R.layout.item_grid_live_operation:
                    return ItemGridLiveOperationBinding.bind(view, bindingComponent);
                // These three bindings come from a different package than the rest, yet they are
                // keyed by the same R class as every other case, so their layout ids must exist in
                // it for this switch to compile.
                case R.layout.item_list_cam:
                    return ItemListCamBinding.bind(view, bindingComponent);
                case R.layout.item_list_folder:
                    return ItemListFolderBinding.bind(view, bindingComponent);
                case R.layout.item_list_image:
                    return ItemListImageBinding.bind(view, bindingComponent);
                case R.layout.jiemu_menu_item:
                    return JiemuMenuItemBinding.bind(view, bindingComponent);
                case R.layout.learn_item_layout:
                    return LearnItemLayoutBinding.bind(view, bindingComponent);
                case R.layout.list_item_area_search:
                    return ListItemAreaSearchBinding.bind(view, bindingComponent);
                case R.layout.list_item_comment_layout:
                    return ListItemCommentLayoutBinding.bind(view, bindingComponent);
                case R.layout.list_item_menu:
                    return ListItemMenuBinding.bind(view, bindingComponent);
                case R.layout.list_item_message_layout:
                    return ListItemMessageLayoutBinding.bind(view, bindingComponent);
                case R.layout.list_item_message_reply_layout:
                    return ListItemMessageReplyLayoutBinding.bind(view, bindingComponent);
                case R.layout.list_item_news_collection:
                    return ListItemNewsCollectionBinding.bind(view, bindingComponent);
                case R.layout.list_item_quiz:
                    return ListItemQuizBinding.bind(view, bindingComponent);
                case R.layout.list_item_quiz_commit:
                    return ListItemQuizCommitBinding.bind(view, bindingComponent);
                case R.layout.list_item_wenzheng:
                    return ListItemWenzhengBinding.bind(view, bindingComponent);
                case R.layout.list_item_wenzheng_second:
                    return ListItemWenzhengSecondBinding.bind(view, bindingComponent);
                case R.layout.list_item_wenzheng_third:
                    return ListItemWenzhengThirdBinding.bind(view, bindingComponent);
                case R.layout.list_itme_jiemu:
                    return ListItmeJiemuBinding.bind(view, bindingComponent);
                case R.layout.my_comment_list_item_layout:
                    return MyCommentListItemLayoutBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_basenews_detail:
                    return TListitemBasenewsDetailBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_basenews_dragon:
                    return TListitemBasenewsDragonBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_basenews_horse:
                    return TListitemBasenewsHorseBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_basenews_ox:
                    return TListitemBasenewsOxBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_basenews_rabbit:
                    return TListitemBasenewsRabbitBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_basenews_rat:
                    return TListitemBasenewsRatBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_basenews_snake:
                    return TListitemBasenewsSnakeBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_block_recommend:
                    return TListitemBlockRecommendBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_block_title:
                    return TListitemBlockTitleBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_double:
                    return TListitemDoubleBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_imagenews_ox:
                    return TListitemImagenewsOxBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_imagenews_rat:
                    return TListitemImagenewsRatBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_imagenews_tiget:
                    return TListitemImagenewsTigetBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_newslive_rat:
                    return TListitemNewsliveRatBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_poke_item:
                    return TListitemPokeItemBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_textnews_ox:
                    return TListitemTextnewsOxBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_textnews_rat:
                    return TListitemTextnewsRatBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_topic_loadmore:
                    return TListitemTopicLoadmoreBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_video_single:
                    return TListitemVideoSingleBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_videodetail_item:
                    return TListitemVideodetailItemBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_videodouble:
                    return TListitemVideodoubleBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_videonews_ox:
                    return TListitemVideonewsOxBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_videonews_rat:
                    return TListitemVideonewsRatBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_weixin_title:
                    return TListitemWeixinTitleBinding.bind(view, bindingComponent);
                case R.layout.t_listitem_wenzheng:
                    return TListitemWenzhengBinding.bind(view, bindingComponent);
                case R.layout.tab_editor_item_for_ninegrid_layout:
                    return TabEditorItemForNinegridLayoutBinding.bind(view, bindingComponent);
                // A layout added to the app needs a case here and a matching tag case in
                // getLayoutId. With only the tag case, the tag resolves to an id that this switch
                // then answers with null.
                case R.layout.tab_editor_item_layout:
                    return TabEditorItemLayoutBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, including the 0 that getLayoutId returns for null or
        // unknown tags, so callers must treat null as no binding available.
        return null;
    }
    /**
     * This overload for several root views has no cases. It returns null for every id and every
     * array, including a null or empty one, without reading its arguments.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Maps a view tag to its layout resource id in two steps. The tag's hashCode picks a case,
     * then equals confirms the exact text, because different strings may share a hash. For
     * instance, "layout/list_item_menu_0" selects case -791278048 and, on an exact match, returns
     * R.layout.list_item_menu. Only the full tag with its "_0" suffix matches.
     * "layout/list_item_menu_1", an empty string or a tag in different letter case finds no equal
     * text and ends at the 0 return.
     */
    int getLayoutId(String tag) {
        // A null tag is answered before hashCode is called, since calling it on null would throw a
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // String.hashCode is fixed by the Java specification as a base-31 polynomial over the
        // characters. The constants below therefore hold on every JVM and Android runtime, and
        // computing the hash costs one pass over the tag.
        final int code = tag.hashCode();
        // Listing the same int constant twice in this switch is a compile error, which catches a
        // pasted duplicate when a new tag is added.
        switch(code) {
            // If the hash matches but equals fails, break leaves the switch and the method returns
            // 0 without trying any other case. The same holds for every case below.
            case -1842049949: {
                if(tag.equals("layout/tab_editor_item_for_ninegrid_layout_0")) {
                    return R.layout.tab_editor_item_for_ninegrid_layout;
                }
                break;
            }
            case -1748321751: {
                if(tag.equals("layout/t_listitem_imagenews_ox_0")) {
                    return R.layout.t_listitem_imagenews_ox;
                }
                break;
            }
            case -1646459909: {
                if(tag.equals("layout/list_item_area_search_0")) {
                    return R.layout.list_item_area_search;
                }
                break;
            }
            case -1625415179: {
                if(tag.equals("layout/t_listitem_videodetail_item_0")) {
                    return R.layout.t_listitem_videodetail_item;
                }
                break;
            }
            case -1524185823: {
                if(tag.equals("layout/t_listitem_basenews_dragon_0")) {
                    return R.layout.t_listitem_basenews_dragon;
                }
                break;
            }
            case -1418959456: {
                if(tag.equals("layout/t_listitem_double_0")) {
                    return R.layout.t_listitem_double;
                }
                break;
            }
            case -1313711745: {
                if(tag.equals("layout/list_itme_jiemu_0")) {
                    return R.layout.list_itme_jiemu;
                }
                break;
            }
            case -1309606625: {
                if(tag.equals("layout/t_listitem_videodouble_0")) {
                    return R.layout.t_listitem_videodouble;
                }
                break;
            }
            case -1065062933: {
                if(tag.equals("layout/list_item_news_collection_0")) {
                    return R.layout.list_item_news_collection;
                }
                break;
            }
            case -1062186979: {
                if(tag.equals("layout/t_listitem_block_recommend_0")) {
                    return R.layout.t_listitem_block_recommend;
                }
                break;
            }
            case -939834759: {
                if(tag.equals("layout/list_item_wenzheng_third_0")) {
                    return R.layout.list_item_wenzheng_third;
                }
                break;
            }
            case -835988727: {
                if(tag.equals("layout/t_listitem_videonews_ox_0")) {
                    return R.layout.t_listitem_videonews_ox;
                }
                break;
            }
            case -796474980: {
                if(tag.equals("layout/content_item_layout_0")) {
                    return R.layout.content_item_layout;
                }
                break;
            }
            case -791278048: {
                if(tag.equals("layout/list_item_menu_0")) {
                    return R.layout.list_item_menu;
                }
                break;
            }
            case -787265031: {
                if(tag.equals("layout/item_list_folder_0")) {
                    return R.layout.item_list_folder;
                }
                break;
            }
            case -778499736: {
                if(tag.equals("layout/t_listitem_basenews_rabbit_0")) {
                    return R.layout.t_listitem_basenews_rabbit;
                }
                break;
            }
            case -769993995: {
                if(tag.equals("layout/t_listitem_textnews_rat_0")) {
                    return R.layout.t_listitem_textnews_rat;
                }
                break;
            }
            case -662129258: {
                if(tag.equals("layout/list_item_quiz_0")) {
                    return R.layout.list_item_quiz;
                }
                break;
            }
            case -540449509: {
                if(tag.equals("layout/t_listitem_video_single_0")) {
                    return R.layout.t_listitem_video_single;
                }
                break;
            }
            case -491152367: {
                if(tag.equals("layout/list_item_wenzheng_0")) {
                    return R.layout.list_item_wenzheng;
                }
                break;
            }
            case -277655016: {
                if(tag.equals("layout/list_item_message_reply_layout_0")) {
                    return R.layout.list_item_message_reply_layout;
                }
                break;
            }
            case -263050721: {
                if(tag.equals("layout/t_listitem_wenzheng_0")) {
                    return R.layout.t_listitem_wenzheng;
                }
                break;
            }
            case -143739705: {
                if(tag.equals("layout/t_listitem_videonews_rat_0")) {
                    return R.layout.t_listitem_videonews_rat;
                }
                break;
            }
            case -98509658: {
                if(tag.equals("layout/item_list_cam_0")) {
                    return R.layout.item_list_cam;
                }
                break;
            }
            // Cases run in ascending hash order, negatives first. Java does not require this
            // order, but it makes a repeated constant easy to see. Two tags that truly share a
            // hash would need a single case holding both equals checks.
            case 46796279: {
                if(tag.equals("layout/t_listitem_basenews_ox_0")) {
                    return R.layout.t_listitem_basenews_ox;
                }
                break;
            }
            case 106442868: {
                if(tag.equals("layout/t_listitem_newslive_rat_0")) {
                    return R.layout.t_listitem_newslive_rat;
                }
                break;
            }
            case 233779811: {
                if(tag.equals("layout/list_item_message_layout_0")) {
                    return R.layout.list_item_message_layout;
                }
                break;
            }
            case 361400287: {
                if(tag.equals("layout/t_listitem_basenews_detail_0")) {
                    return R.layout.t_listitem_basenews_detail;
                }
                break;
            }
            case 382965905: {
                if(tag.equals("layout/t_listitem_basenews_horse_0")) {
                    return R.layout.t_listitem_basenews_horse;
                }
                break;
            }
            case 528635492: {
                if(tag.equals("layout/tab_editor_item_layout_0")) {
                    return R.layout.tab_editor_item_layout;
                }
                break;
            }
            case 529282843: {
                if(tag.equals("layout/t_listitem_textnews_ox_0")) {
                    return R.layout.t_listitem_textnews_ox;
                }
                break;
            }
            case 537309955: {
                if(tag.equals("layout/t_listitem_imagenews_tiget_0")) {
                    return R.layout.t_listitem_imagenews_tiget;
                }
                break;
            }
            case 645298212: {
                if(tag.equals("layout/list_item_wenzheng_second_0")) {
                    return R.layout.list_item_wenzheng_second;
                }
                break;
            }
            case 1083523769: {
                if(tag.equals("layout/t_listitem_block_title_0")) {
                    return R.layout.t_listitem_block_title;
                }
                break;
            }
            case 1184313778: {
                if(tag.equals("layout/item_list_image_0")) {
                    return R.layout.item_list_image;
                }
                break;
            }
            case 1206180762: {
                if(tag.equals("layout/t_listitem_topic_loadmore_0")) {
                    return R.layout.t_listitem_topic_loadmore;
                }
                break;
            }
            case 1372745482: {
                if(tag.equals("layout/t_listitem_weixin_title_0")) {
                    return R.layout.t_listitem_weixin_title;
                }
                break;
            }
            case 1438698926: {
                if(tag.equals("layout/jiemu_menu_item_0")) {
                    return R.layout.jiemu_menu_item;
                }
                break;
            }
            case 1452791705: {
                if(tag.equals("layout/t_listitem_basenews_rat_0")) {
                    return R.layout.t_listitem_basenews_rat;
                }
                break;
            }
            case 1475261012: {
                if(tag.equals("layout/my_comment_list_item_layout_0")) {
                    return R.layout.my_comment_list_item_layout;
                }
                break;
            }
            case 1511004468: {
                if(tag.equals("layout/t_listitem_basenews_snake_0")) {
                    return R.layout.t_listitem_basenews_snake;
                }
                break;
            }
            case 1608443659: {
                if(tag.equals("layout/list_item_comment_layout_0")) {
                    return R.layout.list_item_comment_layout;
                }
                break;
            }
            case 1638707623: {
                if(tag.equals("layout/t_listitem_imagenews_rat_0")) {
                    return R.layout.t_listitem_imagenews_rat;
                }
                break;
            }
            case 1666156087: {
                if(tag.equals("layout/item_grid_live_operation_0")) {
                    return R.layout.item_grid_live_operation;
                }
                break;
            }
            case 1776244455: {
                if(tag.equals("layout/learn_item_layout_0")) {
                    return R.layout.learn_item_layout;
                }
                break;
            }
            case 1929596674: {
                if(tag.equals("layout/list_item_quiz_commit_0")) {
                    return R.layout.list_item_quiz_commit;
                }
                break;
            }
            // A tag whose hash matches none of the listed constants never reaches any equals call
            // and goes straight to the 0 return after the switch.
            case 2069484108: {
                if(tag.equals("layout/t_listitem_poke_item_0")) {
                    return R.layout.t_listitem_poke_item;
                }
                break;
            }
        }
        // Zero is never a valid Android resource id, so it serves as the not-found result for null
        // tags, unknown tags and hash collisions alike. Callers can test for it before asking
        // getDataBinder for a binding.
        return 0;
    }
    /**
     * Turns a numeric variable id into its name by plain array indexing, where the id is the
     * position in sKeys. With the five entries shown, 0 gives "_all", 3 gives "news" and 4 gives
     * "node".
     */
    String convertBrIdToString(int id) {
        // Valid ids run from 0 to the array length minus one, here 0 through 4. Both -1 and 5
        // return null instead of throwing ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Holding the array in a static nested class delays building it until convertBrIdToString
     * first touches sKeys. Java initializes a class on first active use, not when the enclosing
     * class loads.
     */
    private static class InnerBrLookup {
        /**
         * Position is identity here: inserting or removing a name shifts the id of every later
         * entry, so the order has to stay aligned with the ids callers pass in. The field is
         * static and not final, so it is one array shared by all mapper instances, and any write
         * to it changes every later lookup.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"data"
            ,"list"
            ,"news"
            ,"node"};
    }
}
