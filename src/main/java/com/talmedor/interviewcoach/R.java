package com.talmedor.interviewcoach;

public final class R {

  private R() {
  }

  public static final class color {
    public static int launcher_background = 2131034207;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 2131165330;
    public static int ic_launcher_monochrome = 2131165331;
    public static int mira_portrait = 2131165421;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558401;

    private mipmap() {
    }
  }

  public static final class string {
    public static int action_back = 2131689499;
    public static int action_continue = 2131689500;
    public static int action_open_chat = 2131689501;
    public static int action_start_chat = 2131689502;
    public static int action_try_again = 2131689503;
    public static int active_session_answer_needed = 2131689504;
    public static int active_session_answer_sent = 2131689505;
    public static int active_session_finish_available = 2131689506;
    public static int active_session_next_action = 2131689507;
    public static int active_session_next_question_pending = 2131689508;
    public static int active_session_post_answer_headline = 2131689509;
    public static int active_session_post_answer_supporting = 2131689510;
    public static int active_session_post_answer_title = 2131689511;
    public static int active_session_refresh = 2131689512;
    public static int active_session_report_pending = 2131689513;
    public static int active_session_review_locked = 2131689514;
    public static int active_session_supporting = 2131689515;
    public static int app_name = 2131689519;
    public static int chat_auto_voice_off = 2131689542;
    public static int chat_auto_voice_on = 2131689543;
    public static int chat_candidate_label = 2131689544;
    public static int chat_draft_placeholder = 2131689545;
    public static int chat_empty_supporting = 2131689546;
    public static int chat_empty_title = 2131689547;
    public static int chat_finish = 2131689548;
    public static int chat_interview_complete = 2131689549;
    public static int chat_play_interviewer_turn = 2131689550;
    public static int chat_replay_question = 2131689551;
    public static int chat_rewrite = 2131689552;
    public static int chat_rewrite_panel_title = 2131689553;
    public static int chat_rewrite_play = 2131689554;
    public static int chat_rewrite_use = 2131689555;
    public static int chat_send = 2131689556;
    public static int chat_turn_index = 2131689557;
    public static int chat_voice_turn_off = 2131689558;
    public static int chat_voice_turn_on = 2131689559;
    public static int chat_your_answer = 2131689560;
    public static int completed_session_history_syncing = 2131689564;
    public static int completed_session_open_review = 2131689565;
    public static int completed_session_pending_headline = 2131689566;
    public static int completed_session_pending_supporting = 2131689567;
    public static int completed_session_ready_supporting = 2131689568;
    public static int completed_session_refresh_history = 2131689569;
    public static int completed_session_report_ready = 2131689570;
    public static int completed_session_title = 2131689571;
    public static int empty_review_action_ready = 2131689575;
    public static int empty_review_eyebrow = 2131689576;
    public static int empty_review_report_label = 2131689577;
    public static int empty_review_report_pending = 2131689578;
    public static int empty_review_session_label = 2131689579;
    public static int empty_review_session_needed = 2131689580;
    public static int empty_review_setup_incomplete = 2131689581;
    public static int empty_review_setup_label = 2131689582;
    public static int empty_review_setup_ready = 2131689583;
    public static int empty_review_supporting = 2131689584;
    public static int empty_review_title = 2131689585;
    public static int history_item_overall_score = 2131689592;
    public static int history_item_turns = 2131689593;
    public static int interview_answer_active_supporting = 2131689597;
    public static int interview_answer_completed_supporting = 2131689598;
    public static int interview_answer_title = 2131689599;
    public static int interview_answer_upgrade_supporting = 2131689600;
    public static int interview_answer_upgrade_title = 2131689601;
    public static int interview_coach_eyebrow = 2131689602;
    public static int interview_complete_generate_report = 2131689603;
    public static int interview_draft_complete_guidance = 2131689604;
    public static int interview_draft_empty_guidance = 2131689605;
    public static int interview_draft_missing_guidance = 2131689606;
    public static int interview_draft_rewrite = 2131689607;
    public static int interview_draft_rewrite_generated = 2131689608;
    public static int interview_draft_structure = 2131689609;
    public static int interview_draft_voice = 2131689610;
    public static int interview_draft_voice_auto = 2131689611;
    public static int interview_draft_voice_manual = 2131689612;
    public static int interview_draft_words = 2131689613;
    public static int interview_latest_prompt = 2131689614;
    public static int interview_mode_design = 2131689615;
    public static int interview_mode_recruiter = 2131689616;
    public static int interview_mode_review = 2131689617;
    public static int interview_mode_technical = 2131689618;
    public static int interview_refresh_transcript = 2131689619;
    public static int interview_rewrite_coaching_points = 2131689620;
    public static int interview_rewrite_ready = 2131689621;
    public static int interview_rewrite_with_persona = 2131689622;
    public static int interview_rewrite_words = 2131689623;
    public static int interview_session_completed_title = 2131689624;
    public static int interview_transcript_empty_supporting = 2131689625;
    public static int interview_transcript_empty_title = 2131689626;
    public static int interview_transcript_eyebrow = 2131689627;
    public static int interview_transcript_supporting = 2131689628;
    public static int interview_transcript_title = 2131689629;
    public static int interview_voice_supporting = 2131689630;
    public static int interview_voice_title = 2131689631;
    public static int journey_stage_answer = 2131689633;
    public static int journey_stage_history = 2131689634;
    public static int journey_stage_report = 2131689635;
    public static int journey_stage_setup = 2131689636;
    public static int menu_privacy_policy = 2131689749;
    public static int menu_release_notes = 2131689750;
    public static int menu_support = 2131689751;
    public static int menu_trust_access_content_description = 2131689752;
    public static int mission_ai_systems_build = 2131689753;
    public static int mission_ai_systems_title = 2131689754;
    public static int mission_ai_systems_why = 2131689755;
    public static int mission_campus_build_path = 2131689756;
    public static int mission_campus_mission = 2131689757;
    public static int mission_campus_path = 2131689758;
    public static int mission_managed_runtime = 2131689759;
    public static int mission_managed_workspace = 2131689760;
    public static int mission_observability_build = 2131689761;
    public static int mission_observability_title = 2131689762;
    public static int mission_observability_why = 2131689763;
    public static int mission_open_automation_workspace = 2131689764;
    public static int mission_open_sell_systems_campus = 2131689765;
    public static int mission_private_runtime = 2131689766;
    public static int mission_retrieval_build = 2131689767;
    public static int mission_retrieval_title = 2131689768;
    public static int mission_retrieval_why = 2131689769;
    public static int mission_system_design_build = 2131689770;
    public static int mission_system_design_title = 2131689771;
    public static int mission_system_design_why = 2131689772;
    public static int overall_signal_credible = 2131689849;
    public static int overall_signal_needs_evidence = 2131689850;
    public static int overall_signal_promising = 2131689851;
    public static int overall_signal_strong = 2131689852;
    public static int prep_check_jd = 2131689858;
    public static int prep_check_language = 2131689859;
    public static int prep_check_mode = 2131689860;
    public static int prep_check_name = 2131689861;
    public static int prep_check_resume = 2131689862;
    public static int prep_check_role = 2131689863;
    public static int prep_check_setup = 2131689864;
    public static int prep_interview_language_label = 2131689865;
    public static int prep_intro_background = 2131689866;
    public static int prep_intro_ready = 2131689867;
    public static int prep_intro_role = 2131689868;
    public static int prep_placeholder_jd = 2131689869;
    public static int prep_placeholder_name = 2131689870;
    public static int prep_placeholder_resume = 2131689871;
    public static int prep_placeholder_role = 2131689872;
    public static int prep_stage_eyebrow_background = 2131689873;
    public static int prep_stage_eyebrow_ready = 2131689874;
    public static int prep_stage_eyebrow_role = 2131689875;
    public static int prep_stage_supporting_background = 2131689876;
    public static int prep_stage_supporting_ready = 2131689877;
    public static int prep_stage_supporting_role = 2131689878;
    public static int prep_stage_title_background = 2131689879;
    public static int prep_stage_title_ready = 2131689880;
    public static int prep_stage_title_role = 2131689881;
    public static int prep_validation_background = 2131689882;
    public static int prep_validation_role = 2131689883;
    public static int review_action_fallback_next_move = 2131689886;
    public static int review_action_fallback_supporting = 2131689887;
    public static int review_bridge_eyebrow = 2131689888;
    public static int review_do_now = 2131689889;
    public static int review_evidence_brief_supporting = 2131689890;
    public static int review_evidence_brief_title = 2131689891;
    public static int review_fix_next = 2131689892;
    public static int review_gaps_empty = 2131689893;
    public static int review_gaps_supporting = 2131689894;
    public static int review_gaps_title = 2131689895;
    public static int review_history_empty_supporting = 2131689896;
    public static int review_history_empty_title = 2131689897;
    public static int review_history_eyebrow = 2131689898;
    public static int review_history_refresh = 2131689899;
    public static int review_history_supporting = 2131689900;
    public static int review_history_title = 2131689901;
    public static int review_insight_eyebrow = 2131689902;
    public static int review_next_eyebrow = 2131689903;
    public static int review_next_steps_empty = 2131689904;
    public static int review_next_steps_supporting = 2131689905;
    public static int review_next_steps_title = 2131689906;
    public static int review_next_title = 2131689907;
    public static int review_pending = 2131689908;
    public static int review_pending_history_label = 2131689909;
    public static int review_pending_history_updated = 2131689910;
    public static int review_pending_report_supporting = 2131689911;
    public static int review_pending_report_title = 2131689912;
    public static int review_pending_session_complete = 2131689913;
    public static int review_primary_session = 2131689914;
    public static int review_primary_session_with_previous = 2131689915;
    public static int review_ready = 2131689916;
    public static int review_signal_label = 2131689917;
    public static int review_stakeholder_employer_fallback = 2131689918;
    public static int review_stakeholder_employer_label = 2131689919;
    public static int review_stakeholder_employer_value = 2131689920;
    public static int review_stakeholder_eyebrow = 2131689921;
    public static int review_stakeholder_investor_label = 2131689922;
    public static int review_stakeholder_investor_value = 2131689923;
    public static int review_stakeholder_risk_fallback = 2131689924;
    public static int review_stakeholder_risk_label = 2131689925;
    public static int review_stakeholder_risk_value = 2131689926;
    public static int review_stakeholder_supporting = 2131689927;
    public static int review_stakeholder_title = 2131689928;
    public static int review_strengths_empty = 2131689929;
    public static int review_strengths_supporting = 2131689930;
    public static int review_strengths_title = 2131689931;
    public static int review_summary_fallback = 2131689932;
    public static int state_connection_issue_title = 2131689941;
    public static int state_loading_supporting = 2131689943;
    public static int state_loading_title = 2131689944;
    public static int state_ready = 2131689947;
    public static int tab_chat = 2131689951;
    public static int tab_review = 2131689952;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_InterviewCoach = 2131755697;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2131886080;
    public static int data_extraction_rules = 2131886081;
    public static int network_security_config = 2131886087;

    private xml() {
    }
  }
}
