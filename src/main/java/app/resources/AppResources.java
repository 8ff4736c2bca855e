/*
 * Holds fixed int constants in public static final nested classes, one class per group such as
 * ColorRes, DimenRes, StringRes and LayoutRes, with no methods, no mutable state and no order of
 * calls to keep. Code reads a value through the outer and nested class, for example
 * AppResources.StringRes.string1. Each constant is set to a literal, so the Java compiler copies
 * the number into every class that uses it rather than reading this class at run time. In every
 * group the values are distinct and form an unbroken run of integers, and no two groups' runs
 * overlap, so any one value belongs to exactly one group.
 */
package app.resources;

/**
 * Only holds the nested groups and declares no fields or methods of its own, so it carries no
 * state. Because every group is a static nested class, code reaches a constant through the class
 * name alone, with no instance of AppResources.
 */
public final class AppResources {
    /**
     * Seven constants that run from 2130968576 to 2130968582 with no gap, and here a name's number
     * gives its value: colorN equals 2130968575 plus N. For example color1 is 2130968576 and
     * color7 is 2130968582. The lines are not in numeric order, but field order has no effect on
     * the values, so sorting or grouping the lines changes nothing for callers.
     */
    public final static class ColorRes {
        /**
         * As a constant variable with a literal initializer, color7 is copied into each using
         * class when that class is compiled. If this number changes, any class built earlier keeps
         * 2130968582 until it is rebuilt too, so change values only together with a full rebuild.
         */
        public final static int color7 = 2130968582;
        public final static int color1 = 2130968576;
        public final static int color2 = 2130968577;
        public final static int color5 = 2130968580;
        public final static int color3 = 2130968578;
        public final static int color4 = 2130968579;
        public final static int color6 = 2130968581;
    }
    /**
     * A group with a single member. Its value, 2131361792, lies between the top of MenuRes and the
     * bottom of RawRes, so it overlaps no other group's run.
     */
    public final static class StyleRes {
        public final static int style1 = 2131361792;
    }
    /**
     * Declares no constants, so any reference such as AppResources.AnimRes.x fails at compile
     * time, not at run time. It still takes part in the layout of groups, and a constant added
     * here must not repeat a value used in another group.
     */
    public final static class AnimRes {
    }
    /**
     * Forty-five constants, dimen1 to dimen45, whose values fill 2131099648 to 2131099692 with no
     * gap and no repeat. The number in a name does not give its value. The lowest, 2131099648,
     * belongs to dimen36 and the highest, 2131099692, to dimen29, while dimen1 is 2131099675.
     */
    public final static class DimenRes {
        /**
         * dimen17 is 2131099686 and dimen16, on the next line, is 2131099685. Neighboring names
         * often hold neighboring values, but the run as a whole follows no name order, so a
         * missing value cannot be worked out from a name.
         */
        public final static int dimen17 = 2131099686;
        public final static int dimen16 = 2131099685;
        public final static int dimen19 = 2131099655;
        public final static int dimen18 = 2131099687;
        public final static int dimen29 = 2131099692;
        public final static int dimen26 = 2131099652;
        public final static int dimen27 = 2131099664;
        public final static int dimen24 = 2131099690;
        public final static int dimen25 = 2131099658;
        public final static int dimen22 = 2131099663;
        public final static int dimen23 = 2131099660;
        public final static int dimen20 = 2131099659;
        public final static int dimen21 = 2131099653;
        public final static int dimen28 = 2131099665;
        public final static int dimen31 = 2131099689;
        public final static int dimen30 = 2131099691;
        public final static int dimen35 = 2131099662;
        public final static int dimen34 = 2131099667;
        public final static int dimen33 = 2131099666;
        public final static int dimen32 = 2131099688;
        public final static int dimen2 = 2131099677;
        public final static int dimen3 = 2131099676;
        public final static int dimen41 = 2131099670;
        public final static int dimen4 = 2131099678;
        public final static int dimen45 = 2131099674;
        public final static int dimen5 = 2131099679;
        public final static int dimen39 = 2131099654;
        public final static int dimen38 = 2131099668;
        public final static int dimen6 = 2131099649;
        public final static int dimen1 = 2131099675;
        public final static int dimen9 = 2131099683;
        public final static int dimen13 = 2131099650;
        public final static int dimen43 = 2131099672;
        public final static int dimen14 = 2131099651;
        public final static int dimen37 = 2131099661;
        public final static int dimen42 = 2131099671;
        public final static int dimen15 = 2131099684;
        /**
         * dimen36 holds the smallest value in DimenRes, 2131099648. Every other member of the
         * group is larger by 1 to 44, up to dimen29 at 2131099692.
         */
        public final static int dimen36 = 2131099648;
        public final static int dimen7 = 2131099680;
        public final static int dimen40 = 2131099669;
        public final static int dimen8 = 2131099681;
        public final static int dimen10 = 2131099682;
        public final static int dimen44 = 2131099673;
        public final static int dimen11 = 2131099657;
        public final static int dimen12 = 2131099656;
    }
    /**
     * Ten constants, ident1 to ident10, that fill 2131165184 to 2131165193 with no gap. The order
     * of values does not follow the names: ident5 is the lowest at 2131165184, then ident1,
     * ident3, ident10, ident8, ident2, ident4, ident9 and ident6, and ident7 is the highest at
     * 2131165193.
     */
    public final static class IdRes {
        /**
         * The values are compile-time constants, so ident1 can serve as a case label in a switch
         * on an int. Two labels in one switch must not share a value, and that holds here because
         * every value in IdRes is distinct.
         */
        public final static int ident1 = 2131165185;
        public final static int ident2 = 2131165189;
        public final static int ident3 = 2131165186;
        public final static int ident4 = 2131165190;
        /**
         * ident5 holds the lowest value in IdRes, 2131165184, which is one below ident1 at
         * 2131165185. This shows that the number in a name is not a rank.
         */
        public final static int ident5 = 2131165184;
        public final static int ident6 = 2131165192;
        public final static int ident7 = 2131165193;
        public final static int ident8 = 2131165188;
        public final static int ident9 = 2131165191;
        public final static int ident10 = 2131165187;
    }
    /**
     * One hundred and three constants whose values run from 2130837504 (drawable27) to 2130837606
     * (drawable52). This is the lowest run of any group in the class, below LayoutRes, which
     * starts at 2130903040.
     */
    public final static class DrawableRes {
        /**
         * drawable1 to drawable26 follow name order: drawableN equals 2130837529 plus N, so
         * drawable24 is 2130837553 and drawable26 is 2130837555. That rule breaks at drawable27,
         * which holds 2130837504.
         */
        public final static int drawable24 = 2130837553;
        public final static int drawable25 = 2130837554;
        public final static int drawable26 = 2130837555;
        /**
         * drawable27 is 2130837504, the smallest value in DrawableRes, which falls outside the run
         * that drawable1 to drawable26 fill.
         */
        public final static int drawable27 = 2130837504;
        public final static int drawable20 = 2130837549;
        public final static int drawable21 = 2130837550;
        public final static int drawable22 = 2130837551;
        public final static int drawable23 = 2130837552;
        /**
         * drawable28 to drawable52 hold a second run in name order: drawableN equals 2130837554
         * plus N. So drawable28 is 2130837582 and drawable52 is 2130837606, the highest value in
         * the group.
         */
        public final static int drawable28 = 2130837582;
        public final static int drawable29 = 2130837583;
        public final static int drawable8 = 2130837537;
        /**
         * drawable100 is 2130837526, below drawable1 at 2130837530, so a high name number does not
         * mean a high value.
         */
        public final static int drawable100 = 2130837526;
        public final static int drawable2 = 2130837531;
        public final static int drawable3 = 2130837532;
        public final static int drawable50 = 2130837604;
        public final static int drawable55 = 2130837559;
        public final static int drawable17 = 2130837546;
        public final static int drawable18 = 2130837547;
        public final static int drawable10 = 2130837539;
        public final static int drawable11 = 2130837540;
        public final static int drawable45 = 2130837599;
        public final static int drawable12 = 2130837541;
        public final static int drawable30 = 2130837584;
        public final static int drawable94 = 2130837520;
        public final static int drawable60 = 2130837563;
        public final static int drawable102 = 2130837528;
        public final static int drawable103 = 2130837529;
        public final static int drawable49 = 2130837603;
        public final static int drawable4 = 2130837533;
        public final static int drawable19 = 2130837548;
        public final static int drawable42 = 2130837596;
        public final static int drawable80 = 2130837506;
        public final static int drawable14 = 2130837543;
        public final static int drawable15 = 2130837544;
        public final static int drawable44 = 2130837598;
        public final static int drawable31 = 2130837585;
        public final static int drawable40 = 2130837594;
        public final static int drawable98 = 2130837524;
        public final static int drawable99 = 2130837525;
        public final static int drawable13 = 2130837542;
        public final static int drawable37 = 2130837591;
        public final static int drawable39 = 2130837593;
        public final static int drawable57 = 2130837560;
        public final static int drawable51 = 2130837605;
        public final static int drawable33 = 2130837587;
        public final static int drawable87 = 2130837513;
        public final static int drawable95 = 2130837521;
        public final static int drawable5 = 2130837534;
        public final static int drawable62 = 2130837565;
        public final static int drawable43 = 2130837597;
        public final static int drawable82 = 2130837508;
        public final static int drawable83 = 2130837509;
        public final static int drawable76 = 2130837579;
        public final static int drawable77 = 2130837580;
        public final static int drawable78 = 2130837581;
        public final static int drawable73 = 2130837576;
        public final static int drawable36 = 2130837590;
        public final static int drawable74 = 2130837577;
        public final static int drawable9 = 2130837538;
        public final static int drawable75 = 2130837578;
        public final static int drawable56 = 2130837558;
        public final static int drawable38 = 2130837592;
        public final static int drawable48 = 2130837602;
        public final static int drawable67 = 2130837570;
        public final static int drawable68 = 2130837571;
        public final static int drawable97 = 2130837523;
        public final static int drawable90 = 2130837516;
        public final static int drawable91 = 2130837517;
        public final static int drawable41 = 2130837595;
        public final static int drawable34 = 2130837588;
        public final static int drawable59 = 2130837562;
        public final static int drawable101 = 2130837527;
        public final static int drawable86 = 2130837512;
        public final static int drawable64 = 2130837567;
        public final static int drawable66 = 2130837569;
        public final static int drawable63 = 2130837566;
        public final static int drawable71 = 2130837574;
        public final static int drawable84 = 2130837510;
        public final static int drawable47 = 2130837601;
        /**
         * drawable1 is 2130837530. With drawable26 at 2130837555 it bounds the run of twenty-six
         * values that follows the names one to one.
         */
        public final static int drawable1 = 2130837530;
        public final static int drawable58 = 2130837561;
        public final static int drawable35 = 2130837589;
        public final static int drawable85 = 2130837511;
        public final static int drawable69 = 2130837572;
        public final static int drawable61 = 2130837564;
        public final static int drawable72 = 2130837575;
        public final static int drawable7 = 2130837536;
        public final static int drawable88 = 2130837514;
        public final static int drawable89 = 2130837515;
        public final static int drawable54 = 2130837557;
        public final static int drawable16 = 2130837545;
        public final static int drawable53 = 2130837556;
        public final static int drawable6 = 2130837535;
        public final static int drawable65 = 2130837568;
        public final static int drawable52 = 2130837606;
        public final static int drawable70 = 2130837573;
        public final static int drawable81 = 2130837507;
        public final static int drawable79 = 2130837505;
        public final static int drawable46 = 2130837600;
        public final static int drawable93 = 2130837519;
        public final static int drawable96 = 2130837522;
        public final static int drawable92 = 2130837518;
        public final static int drawable32 = 2130837586;
    }
    /**
     * The largest group, 195 constants named string1 to string195, which fill 2131230720 to
     * 2131230914. Its lines follow neither name order nor value order.
     */
    public final static class StringRes {
        /**
         * string93 is 2131230800. Like every entry here it is inlined into the classes that use
         * it, so the numeric value, not the name, is what those classes hold once compiled.
         */
        public final static int string93 = 2131230800;
        public final static int string143 = 2131230776;
        public final static int string142 = 2131230863;
        public final static int string140 = 2131230905;
        public final static int string141 = 2131230906;
        public final static int string96 = 2131230784;
        public final static int string139 = 2131230907;
        public final static int string66 = 2131230788;
        public final static int string160 = 2131230870;
        public final static int string67 = 2131230740;
        public final static int string68 = 2131230806;
        public final static int string69 = 2131230861;
        public final static int string64 = 2131230801;
        public final static int string65 = 2131230802;
        public final static int string162 = 2131230868;
        public final static int string95 = 2131230787;
        public final static int string163 = 2131230869;
        public final static int string166 = 2131230855;
        public final static int string167 = 2131230856;
        public final static int string164 = 2131230858;
        public final static int string165 = 2131230857;
        public final static int string168 = 2131230889;
        public final static int string169 = 2131230908;
        public final static int string97 = 2131230750;
        public final static int string127 = 2131230752;
        public final static int string126 = 2131230809;
        public final static int string128 = 2131230753;
        public final static int string73 = 2131230785;
        public final static int string129 = 2131230810;
        public final static int string145 = 2131230743;
        public final static int string72 = 2131230909;
        public final static int string144 = 2131230737;
        public final static int string71 = 2131230859;
        public final static int string70 = 2131230862;
        public final static int string24 = 2131230782;
        public final static int string23 = 2131230780;
        public final static int string2 = 2131230722;
        public final static int string99 = 2131230767;
        public final static int string98 = 2131230751;
        public final static int string149 = 2131230866;
        public final static int string146 = 2131230748;
        public final static int string147 = 2131230793;
        public final static int string159 = 2131230779;
        public final static int string61 = 2131230885;
        public final static int string89 = 2131230777;
        public final static int string8 = 2131230778;
        public final static int string28 = 2131230851;
        public final static int string156 = 2131230891;
        public final static int string137 = 2131230734;
        public final static int string136 = 2131230735;
        public final static int string3 = 2131230723;
        public final static int string134 = 2131230893;
        public final static int string100 = 2131230867;
        public final static int string135 = 2131230825;
        public final static int string4 = 2131230879;
        public final static int string15 = 2131230874;
        public final static int string94 = 2131230727;
        public final static int string63 = 2131230803;
        public final static int string41 = 2131230912;
        public final static int string40 = 2131230896;
        public final static int string43 = 2131230894;
        public final static int string42 = 2131230911;
        public final static int string62 = 2131230910;
        public final static int string20 = 2131230798;
        public final static int string13 = 2131230840;
        public final static int string103 = 2131230768;
        public final static int string105 = 2131230841;
        public final static int string77 = 2131230832;
        /**
         * string152 holds the lowest value in StringRes, 2131230720. string1, string2 and string3
         * follow it as 2131230721, 2131230722 and 2131230723.
         */
        public final static int string152 = 2131230720;
        public final static int string10 = 2131230725;
        public final static int string131 = 2131230758;
        public final static int string130 = 2131230746;
        public final static int string51 = 2131230826;
        public final static int string5 = 2131230834;
        public final static int string9 = 2131230724;
        public final static int string21 = 2131230797;
        public final static int string92 = 2131230799;
        public final static int string7 = 2131230846;
        public final static int string6 = 2131230892;
        public final static int string151 = 2131230852;
        public final static int string82 = 2131230759;
        public final static int string81 = 2131230760;
        public final static int string111 = 2131230838;
        public final static int string60 = 2131230884;
        public final static int string123 = 2131230792;
        public final static int string154 = 2131230845;
        public final static int string31 = 2131230820;
        public final static int string11 = 2131230774;
        public final static int string33 = 2131230816;
        public final static int string32 = 2131230819;
        public final static int string35 = 2131230882;
        public final static int string34 = 2131230817;
        public final static int string157 = 2131230878;
        public final static int string158 = 2131230755;
        /**
         * string1 is 2131230721, one above string152, which shows again that name numbers and
         * values are matched only in places.
         */
        public final static int string1 = 2131230721;
        public final static int string104 = 2131230764;
        public final static int string102 = 2131230729;
        public final static int string114 = 2131230770;
        public final static int string116 = 2131230754;
        public final static int string115 = 2131230773;
        public final static int string58 = 2131230726;
        public final static int string59 = 2131230781;
        public final static int string37 = 2131230903;
        public final static int string36 = 2131230814;
        public final static int string75 = 2131230813;
        public final static int string153 = 2131230860;
        public final static int string46 = 2131230865;
        public final static int string16 = 2131230783;
        public final static int string110 = 2131230837;
        public final static int string113 = 2131230864;
        public final static int string74 = 2131230815;
        public final static int string30 = 2131230818;
        public final static int string19 = 2131230844;
        public final static int string133 = 2131230796;
        public final static int string91 = 2131230805;
        public final static int string138 = 2131230853;
        public final static int string49 = 2131230830;
        public final static int string48 = 2131230822;
        public final static int string101 = 2131230728;
        public final static int string27 = 2131230794;
        public final static int string26 = 2131230839;
        public final static int string25 = 2131230827;
        public final static int string18 = 2131230821;
        public final static int string17 = 2131230807;
        public final static int string132 = 2131230745;
        public final static int string161 = 2131230871;
        public final static int string52 = 2131230824;
        public final static int string155 = 2131230833;
        public final static int string55 = 2131230873;
        public final static int string109 = 2131230835;
        public final static int string148 = 2131230761;
        public final static int string108 = 2131230828;
        public final static int string53 = 2131230823;
        public final static int string44 = 2131230804;
        public final static int string22 = 2131230904;
        public final static int string14 = 2131230790;
        public final static int string107 = 2131230829;
        public final static int string106 = 2131230791;
        public final static int string122 = 2131230842;
        public final static int string120 = 2131230771;
        public final static int string12 = 2131230786;
        /**
         * string29 holds the highest value in StringRes, 2131230914. The next value up,
         * 2131296256, belongs to menu1 in MenuRes, so StringRes and MenuRes do not overlap.
         */
        public final static int string29 = 2131230914;
        public final static int string125 = 2131230808;
        public final static int string38 = 2131230902;
        public final static int string39 = 2131230848;
        public final static int string86 = 2131230895;
        public final static int string119 = 2131230766;
        public final static int string118 = 2131230769;
        public final static int string117 = 2131230775;
        public final static int string124 = 2131230876;
        public final static int string47 = 2131230831;
        public final static int string121 = 2131230757;
        public final static int string50 = 2131230898;
        public final static int string57 = 2131230812;
        public final static int string76 = 2131230843;
        public final static int string79 = 2131230877;
        public final static int string78 = 2131230890;
        public final static int string56 = 2131230732;
        public final static int string112 = 2131230836;
        public final static int string45 = 2131230763;
        public final static int string54 = 2131230789;
        public final static int string80 = 2131230795;
        public final static int string83 = 2131230739;
        public final static int string84 = 2131230733;
        public final static int string85 = 2131230749;
        public final static int string87 = 2131230736;
        public final static int string88 = 2131230738;
        public final static int string90 = 2131230762;
        public final static int string150 = 2131230883;
        /**
         * string170 to string195 are listed in name order at the end of the group, but their
         * values are scattered. For example string170 is 2131230875 while string173 is 2131230730.
         */
        public final static int string170 = 2131230875;
        public final static int string171 = 2131230881;
        public final static int string172 = 2131230880;
        public final static int string173 = 2131230730;
        public final static int string174 = 2131230731;
        public final static int string175 = 2131230872;
        public final static int string176 = 2131230747;
        public final static int string177 = 2131230887;
        public final static int string178 = 2131230886;
        public final static int string179 = 2131230888;
        public final static int string180 = 2131230742;
        public final static int string181 = 2131230741;
        public final static int string182 = 2131230744;
        public final static int string183 = 2131230849;
        public final static int string184 = 2131230850;
        public final static int string185 = 2131230847;
        public final static int string186 = 2131230897;
        public final static int string187 = 2131230811;
        public final static int string188 = 2131230756;
        public final static int string189 = 2131230854;
        public final static int string190 = 2131230772;
        public final static int string191 = 2131230913;
        public final static int string192 = 2131230900;
        public final static int string193 = 2131230899;
        public final static int string194 = 2131230901;
        public final static int string195 = 2131230765;
    }
    /**
     * Forty-nine constants that fill 2130903040 to 2130903088 with no gap, in two runs that each
     * follow name order. layout1 to layout23 hold 2130903066 to 2130903088, and layout24 to
     * layout49 hold 2130903040 to 2130903065.
     */
    public final static class LayoutRes {
        /**
         * layout25 is 2130903041. For the second run, layoutN equals 2130903016 plus N, so
         * layout24 gives 2130903040 and layout49 gives 2130903065.
         */
        public final static int layout25 = 2130903041;
        public final static int layout4 = 2130903069;
        public final static int layout5 = 2130903070;
        public final static int layout24 = 2130903040;
        public final static int layout3 = 2130903068;
        public final static int layout37 = 2130903053;
        public final static int layout6 = 2130903071;
        /**
         * layout1 is 2130903066. For the first run, layoutN equals 2130903065 plus N, so layout23
         * gives 2130903088, the highest value in LayoutRes.
         */
        public final static int layout1 = 2130903066;
        public final static int layout15 = 2130903080;
        public final static int layout2 = 2130903067;
        public final static int layout36 = 2130903052;
        public final static int layout7 = 2130903072;
        public final static int layout35 = 2130903051;
        public final static int layout45 = 2130903061;
        public final static int layout8 = 2130903073;
        public final static int layout23 = 2130903088;
        public final static int layout34 = 2130903050;
        public final static int layout49 = 2130903065;
        public final static int layout21 = 2130903086;
        public final static int layout14 = 2130903079;
        public final static int layout9 = 2130903074;
        public final static int layout10 = 2130903075;
        public final static int layout17 = 2130903082;
        public final static int layout19 = 2130903084;
        public final static int layout31 = 2130903047;
        public final static int layout29 = 2130903045;
        public final static int layout13 = 2130903078;
        public final static int layout30 = 2130903046;
        public final static int layout39 = 2130903055;
        public final static int layout44 = 2130903060;
        public final static int layout28 = 2130903044;
        public final static int layout18 = 2130903083;
        public final static int layout27 = 2130903043;
        public final static int layout47 = 2130903063;
        public final static int layout43 = 2130903059;
        public final static int layout46 = 2130903062;
        public final static int layout26 = 2130903042;
        public final static int layout11 = 2130903076;
        public final static int layout16 = 2130903081;
        public final static int layout32 = 2130903048;
        public final static int layout12 = 2130903077;
        public final static int layout20 = 2130903085;
        public final static int layout41 = 2130903057;
        public final static int layout40 = 2130903056;
        public final static int layout33 = 2130903049;
        public final static int layout38 = 2130903054;
        public final static int layout42 = 2130903058;
        public final static int layout22 = 2130903087;
        public final static int layout48 = 2130903064;
    }
    /**
     * A group with a single member. Its value, 2131492864, is the largest in the whole class and
     * is still below the int maximum of 2147483647.
     */
    public final static class BoolRes {
        public final static int bool1 = 2131492864;
    }
    /**
     * Three constants where integerN equals 2131034111 plus N, so integer1 is 2131034112 and
     * integer3 is 2131034114. This run sits between ColorRes and DimenRes.
     */
    public final static class IntegerRes {
        public final static int integer1 = 2131034112;
        public final static int integer3 = 2131034114;
        public final static int integer2 = 2131034113;
    }
    /**
     * Fourteen constants, menu1 to menu14, that fill 2131296256 to 2131296269. Only menu1 matches
     * its place: it is the lowest at 2131296256, menu3 comes next at 2131296257 and menu4 is the
     * highest at 2131296269.
     */
    public final static class MenuRes {
        public final static int menu14 = 2131296268;
        public final static int menu12 = 2131296263;
        public final static int menu13 = 2131296259;
        public final static int menu10 = 2131296260;
        public final static int menu11 = 2131296262;
        public final static int menu9 = 2131296261;
        public final static int menu3 = 2131296257;
        public final static int menu7 = 2131296267;
        /**
         * menu1 is 2131296256, the lowest value in MenuRes, even though its line falls near the
         * end of the group.
         */
        public final static int menu1 = 2131296256;
        public final static int menu8 = 2131296258;
        public final static int menu5 = 2131296266;
        public final static int menu6 = 2131296265;
        public final static int menu4 = 2131296269;
        public final static int menu2 = 2131296264;
    }
    /**
     * Six constants that fill 2131427328 to 2131427333. In value order they are raw5, raw1, raw2,
     * raw6, raw3 and raw4, so raw5 is the lowest and raw4 the highest.
     */
    public final static class RawRes {
        public final static int raw6 = 2131427331;
        public final static int raw4 = 2131427333;
        public final static int raw3 = 2131427332;
        public final static int raw2 = 2131427330;
        public final static int raw1 = 2131427329;
        /**
         * raw5 holds 2131427328, the lowest value in RawRes and one below raw1 at 2131427329. The
         * group ends the class with no code after it that reads these values.
         */
        public final static int raw5 = 2131427328;
    }
}
