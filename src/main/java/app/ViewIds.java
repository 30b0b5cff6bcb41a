package app;

import com.telrivia.canadaimmigrationutility.R;

/**
 * The view ids the screens look up, each the matching R.id value. Every layout defines its ids under
 * exactly these names.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int spinner = R.id.spinner;
    public static final int act_crs_result_ads = R.id.act_crs_result_ads;
    public static final int webView = R.id.webView;
    public static final int btnShare = R.id.btnShare;
    public static final int tvNOCLevel = R.id.tvNOCLevel;
    public static final int tvNOCName = R.id.tvNOCName;
    public static final int tvNOCCode = R.id.tvNOCCode;
    public static final int llMain = R.id.llMain;
    public static final int tvDrawNumber = R.id.tvDrawNumber;
    public static final int tvDrawInvitation = R.id.tvDrawInvitation;
    public static final int tvDrawScore = R.id.tvDrawScore;
    public static final int tvDrawDate = R.id.tvDrawDate;
    public static final int tvDrawName = R.id.tvDrawName;
    public static final int tvNewsTitle = R.id.tvNewsTitle;
    public static final int tvNewsSourceSite = R.id.tvNewsSourceSite;
    public static final int tvNewsTimestamp = R.id.tvNewsTimestamp;
    public static final int ivNewsImage = R.id.ivNewsImage;
    public static final int ivPlay = R.id.ivPlay;
    public static final int llNewsSource = R.id.llNewsSource;
    public static final int banner_container = R.id.banner_container;
    public static final int llNewsTitle = R.id.llNewsTitle;
    public static final int vpBCSkillLevel = R.id.vpBCSkillLevel;
    public static final int vpBCAnnualWages = R.id.vpBCAnnualWages;
    public static final int vpBCRegionalDestrict = R.id.vpBCRegionalDestrict;
    public static final int vpBCDiectWorkExperience = R.id.vpBCDiectWorkExperience;
    public static final int vpBCEducation = R.id.vpBCEducation;
    public static final int vpBCCLBLevel = R.id.vpBCCLBLevel;
    public static final int cbBCSkillLevelBonus1 = R.id.cbBCSkillLevelBonus1;
    public static final int cbBCSkillLevelBonus2 = R.id.cbBCSkillLevelBonus2;
    public static final int cbBCSkillLevelBonus3 = R.id.cbBCSkillLevelBonus3;
    public static final int cbBCWorkExperienceBonus = R.id.cbBCWorkExperienceBonus;
    public static final int cbBCEducationBonus1 = R.id.cbBCEducationBonus1;
    public static final int cbBCEducationBonus2 = R.id.cbBCEducationBonus2;
    public static final int cbBCEducationBonus3 = R.id.cbBCEducationBonus3;
    public static final int cbBCEducationBonus4 = R.id.cbBCEducationBonus4;
    public static final int tvLegal = R.id.tvLegal;
    public static final int llCurrentDraw = R.id.llCurrentDraw;
    public static final int tvCurrentDrawScore = R.id.tvCurrentDrawScore;
    public static final int tvCurrentDrawDate = R.id.tvCurrentDrawDate;
    public static final int tvCurrentDrawInvitations = R.id.tvCurrentDrawInvitations;
    public static final int rvNewsList = R.id.rvNewsList;
    public static final int llNoInternet = R.id.llNoInternet;
    public static final int tvRefresh = R.id.tvRefresh;
    public static final int ivSadSmile = R.id.ivSadSmile;
    public static final int load_progress = R.id.load_progress;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int vpQ3Age = R.id.vpQ3Age;
    public static final int vpQ4Education = R.id.vpQ4Education;
    public static final int vpQ4cCanDegreeLevel = R.id.vpQ4cCanDegreeLevel;
    public static final int vpQ5FOLSpeaking = R.id.vpQ5FOLSpeaking;
    public static final int vpQ5FOLListening = R.id.vpQ5FOLListening;
    public static final int vpQ5FOLReading = R.id.vpQ5FOLReading;
    public static final int vpQ5FOLWriting = R.id.vpQ5FOLWriting;
    public static final int vpQ5SOLSpeaking = R.id.vpQ5SOLSpeaking;
    public static final int vpQ5SOLListening = R.id.vpQ5SOLListening;
    public static final int vpQ5SOLReading = R.id.vpQ5SOLReading;
    public static final int vpQ5SOLWriting = R.id.vpQ5SOLWriting;
    public static final int vpQ5iiFOLTest = R.id.vpQ5iiFOLTest;
    public static final int vpQ5iiiSOL = R.id.vpQ5iiiSOL;
    public static final int vpQ6iCanExperience = R.id.vpQ6iCanExperience;
    public static final int vpQ6iiExperience = R.id.vpQ6iiExperience;
    public static final int vpQ7CanCertificate = R.id.vpQ7CanCertificate;
    public static final int vpQ8JobOffer = R.id.vpQ8JobOffer;
    public static final int vpQ8aJobOfferNOC = R.id.vpQ8aJobOfferNOC;
    public static final int vpQ9CertificateProvince = R.id.vpQ9CertificateProvince;
    public static final int vpQ10Relative = R.id.vpQ10Relative;
    public static final int vpQ11SpEducation = R.id.vpQ11SpEducation;
    public static final int vpQ12SpCanExperience = R.id.vpQ12SpCanExperience;
    public static final int vpQ13SpFOLSpeaking = R.id.vpQ13SpFOLSpeaking;
    public static final int vpQ13SpFOLListening = R.id.vpQ13SpFOLListening;
    public static final int vpQ13SpFOLReading = R.id.vpQ13SpFOLReading;
    public static final int vpQ13SpFOLWriting = R.id.vpQ13SpFOLWriting;
    public static final int vpEducation = R.id.vpEducation;
    public static final int vpWorkExperience5 = R.id.vpWorkExperience5;
    public static final int vpWorkExperience10 = R.id.vpWorkExperience10;
    public static final int vpLanguageAbility = R.id.vpLanguageAbility;
    public static final int vpAge = R.id.vpAge;
    public static final int vpConnection = R.id.vpConnection;
    public static final int scrollView = R.id.scrollView;
    public static final int vpQ1MarriageStatus = R.id.vpQ1MarriageStatus;
    public static final int vpQ2iSpCitizen = R.id.vpQ2iSpCitizen;
    public static final int vpQ2iiSpCome = R.id.vpQ2iiSpCome;
    public static final int vpQ4bCanDegree = R.id.vpQ4bCanDegree;
    public static final int vpQ5iFOL = R.id.vpQ5iFOL;
    public static final int vpQ13iSpFOL = R.id.vpQ13iSpFOL;
    public static final int llQ5 = R.id.llQ5;
    public static final int tvNotEligible = R.id.tvNotEligible;
}
