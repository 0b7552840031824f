package com.talmedor.interviewcoach;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.talmedor.interviewcoach";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String API_BASE_URL = "https://api.coach-backend.example";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "0.2.12";
}
