/*
 * native-lib.c -- stand-in for the app's native library "native-lib".
 *
 * The real library is not in this repo, and its values are not known here. This file provides
 * every JNI method the app declares (Java `native String x()` and Kotlin companion
 * `external fun x(): String`) and returns made-up values that all point at one stand-in
 * backend, whose base URL is, in order of precedence:
 *   Java system property `fantasy.backend`, else environment variable FANTASY_BACKEND,
 *   else http://127.0.0.1:18080 (trailing slashes are dropped).
 *
 * Kinds of value (see README.md for the full table):
 *   URL   <base>/<Class>/<method>              a whole request URL (or a prefix the app appends
 *                                              "/players/..."-style paths to)
 *   DIR   <base>/<Class>/<method>/             a prefix the app appends a file name or an id to
 *   FRAG  /<method>/                           a path fragment appended to another value
 *   KEY   stand-in-key:<Class>.<method>        a secret/salt, '#'-padded to 48 characters
 *   FB    <Class>/<method>                     a Firebase database path; the app uses it as is
 * URL, DIR, FRAG and KEY are returned Base64 encoded (standard alphabet, padded, no newlines),
 * because the app decodes them. FB is returned as plain text, because the app does not decode it.
 * <Class> is the simple class name; for a Kotlin companion it is the outer class.
 */
#define _POSIX_C_SOURCE 200809L  /* strdup */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_BACKEND "http://127.0.0.1:18080"
#define KEY_LEN 48

enum kind { URL, DIR, FRAG, KEY, FB };

static char *base64(const char *in, size_t n)
{
    static const char tab[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    char *out = malloc(4 * ((n + 2) / 3) + 1), *o = out;
    if (!out) return NULL;
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = (unsigned char)in[i] << 16;
        if (i + 1 < n) v |= (unsigned char)in[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char)in[i + 2];
        *o++ = tab[v >> 18 & 63];
        *o++ = tab[v >> 12 & 63];
        *o++ = i + 1 < n ? tab[v >> 6 & 63] : '=';
        *o++ = i + 2 < n ? tab[v & 63] : '=';
    }
    *o = '\0';
    return out;
}

/* The backend base URL as a malloc'd string: System.getProperty, then the environment. */
static char *backend(JNIEnv *env)
{
    char *res = NULL;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty",
                                                    "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jstring name = get ? (*env)->NewStringUTF(env, "fantasy.backend") : NULL;
    jstring val = name ? (*env)->CallStaticObjectMethod(env, sys, get, name) : NULL;
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); val = NULL; }
    if (val) {
        const char *s = (*env)->GetStringUTFChars(env, val, NULL);
        if (s && *s) res = strdup(s);
        if (s) (*env)->ReleaseStringUTFChars(env, val, s);
        (*env)->DeleteLocalRef(env, val);
    }
    if (name) (*env)->DeleteLocalRef(env, name);
    if (sys) (*env)->DeleteLocalRef(env, sys);
    if (!res) {
        const char *e = getenv("FANTASY_BACKEND");
        res = strdup(e && *e ? e : DEFAULT_BACKEND);
    }
    if (res) for (size_t n = strlen(res); n > 0 && res[n - 1] == '/'; n--) res[n - 1] = '\0';
    return res;
}

static jstring value(JNIEnv *env, enum kind k, const char *cls, const char *m)
{
    char *b = k == URL || k == DIR ? backend(env) : NULL;
    size_t n = (b ? strlen(b) : 0) + strlen(cls) + strlen(m) + KEY_LEN + 32;
    char *s = malloc(n), *enc;
    jstring r = NULL;
    if (!s || ((k == URL || k == DIR) && !b)) { free(s); free(b); return NULL; }
    switch (k) {
    case URL:  snprintf(s, n, "%s/%s/%s", b, cls, m); break;
    case DIR:  snprintf(s, n, "%s/%s/%s/", b, cls, m); break;
    case FRAG: snprintf(s, n, "/%s/", m); break;
    case FB:   snprintf(s, n, "%s/%s", cls, m); break;
    case KEY: {
        size_t l = (size_t)snprintf(s, n, "stand-in-key:%s.%s", cls, m);
        while (l < KEY_LEN) s[l++] = '#';
        s[l] = '\0';
        break;
    }
    }
    if (k == FB) r = (*env)->NewStringUTF(env, s);
    else if ((enc = base64(s, strlen(s))) != NULL) { r = (*env)->NewStringUTF(env, enc); free(enc); }
    free(s);
    free(b);
    return r;
}

/* J: Java instance method in.telnetec.fantasy.<pkg><Cls>.m(); pkg is the mangled subpackage
 * with a trailing '_' (empty for the root package).
 * K: Kotlin `external fun m()` in the companion object of in.telnetec.fantasy.<pkg><Cls>
 * (not @JvmStatic, so it is an instance method of <Cls>$Companion). */
#define J(pkg, Cls, m, kind) \
    JNIEXPORT jstring JNICALL Java_in_telnetec_fantasy_##pkg##Cls##_##m(JNIEnv *env, jobject self) \
    { (void)self; return value(env, kind, #Cls, #m); }
#define K(pkg, Cls, m, kind) \
    JNIEXPORT jstring JNICALL Java_in_telnetec_fantasy_##pkg##Cls##_00024Companion_##m(JNIEnv *env, jobject self) \
    { (void)self; return value(env, kind, #Cls, #m); }

/* in.telnetec.fantasy.MyApplication */
J(, MyApplication, a,  KEY)   /* HS256 JWT secret (Keys.hmacShaKeyFor): 48 bytes, >= 32 needed */
J(, MyApplication, b,  URL)   /* update prefix; c/d/e are appended, then a timestamp */
J(, MyApplication, c,  FRAG)  /* teams:   <b>/c/<timestamp> */
J(, MyApplication, d,  FRAG)  /* series:  <b>/d/<timestamp> */
J(, MyApplication, e,  FRAG)  /* players: <b>/e/<timestamp> */
J(, MyApplication, db, URL)   /* data base: + /players/<id>/en.json, /series_fantasy/<id>.json, /teams_fantasy/<id>.json */
J(, MyApplication, k,  URL)   /* image fallback: + <bucket>/players/..., <bucket>/jersey/... */
J(, MyApplication, h,  DIR)   /* team logo bucket:    + Teams/<id>.png */
J(, MyApplication, j,  DIR)   /* player svg bucket:   + playerSvg/<id>.svg */
J(, MyApplication, l,  DIR)   /* player image bucket: + Players/<id>.png */

/* LoginSignup, BottomSheets.LoginSignup */
J(LoginSignup_, LoginSignupActivity, a, URL)   /* OTP request */
J(LoginSignup_, LoginSignupActivity, b, URL)   /* OTP verify */
J(LoginSignup_, LoginSignupActivity, c, URL)   /* sign-up */
J(LoginSignup_, LoginSignupActivity, d, KEY)   /* device hash salt: sha256(ANDROID_ID + key) */
J(BottomSheets_LoginSignup_, LoginSignupBottomSheet, d, KEY)   /* device hash salt, as above */

/* CreateTeam, ChooseContest */
J(CreateTeam_, CreateTeamActivity, a, FB)
J(CreateTeam_, ChooseCaptianActivity, a, FB)
J(ChooseContest_, ChooseContestActivity, a, FB)
J(ChooseContest_, ContestTypeFragment, a, URL)

/* Profile */
J(Profile_, MyProfileActivity, a, URL)
J(Profile_, MyProfileActivity, b, URL)
J(Profile_, MyProfileActivity, c, URL)
J(Profile_, MyProfileActivity, d, URL)

/* Payment */
J(Payment_, AddMoneyActivity, a, URL)   /* decoded, result unused */
J(Payment_, AddMoneyActivity, b, URL)   /* decoded, result unused */
J(Payment_, AddMoneyActivity, c, URL)
J(Payment_, AddMoneyActivity, d, URL)
J(Payment_, AddMoneyActivity, e, URL)
J(Payment_, AddMoneyActivity, f, URL)
J(Payment_, TransactionHistoryActivity, a, URL)
J(Payment_allcoupons_, CheckCouponValidityRepository, a, URL)

/* Payout */
J(Payout_, WithdrawMoneyActivity, a, URL)
J(Payout_, WithdrawMoneyActivity, b, URL)
J(Payout_, WithdrawRequestActivity, a, URL)
J(Payout_, WithdrawRequestActivity, b, DIR)   /* + <transferId> */
J(Payout_, WithdrawRequestActivity, c, URL)
J(Payout_, WithdrawRequestActivity, d, URL)

/* Match */
J(Match_, MatchActivity, a, FB)
J(Match_, GetPlayerPointsFirebase, a, FB)
J(Match_fragments_, MyContestsFragment, a, URL)
J(Match_fragments_, MyContestsFragment, b, URL)
J(Match_getuserteamrepository_, GetUserTeamRepository, a, URL)
K(Match_, ContestSuggestionInMatchRepository, a, URL)

/* KYC */
J(KYC_, AadharActivity, a, URL)
J(KYC_, AadharActivity, b, URL)
K(KYC_, AadharOtpActivity, a, URL)
K(KYC_, AadharOtpActivity, b, URL)
K(KYC_, PanActivityKotlin, a, URL)
K(KYC_, PanActivityKotlin, b, URL)

/* allteams.repository */
J(allteams_repository_, AllTeamsRepository, a, URL)
J(allteams_repository_, DetailFantasyTeamRepository, a, URL)
J(allteams_repository_, DetailFinishedFantasyTeamRepository, a, URL)
J(allteams_repository_, JoinContestRepository, a, URL)
J(allteams_repository_, JoinContestRepository, b, URL)
K(allteams_repository_, SwitchTeamRepository, a, URL)

/* contests.*, joinedcontests.repository */
J(contests_contestrankrepository_, GetMyRankForAllContestRepository, a, URL)
J(contests_contestsrepository_, GetAllUserContestRepository, a, URL)
J(contests_inforepository_, GetInsideInfoOfContestRepository, a, URL)
J(contests_inforepository_, GetInsideInfoOfUserJoinedContestRepository, a, URL)
J(contests_playerteamsrepository_, GetLeaderboardInfoJoinedContestRepository, a, URL)
J(contests_usersrepository_, GetAllUsersRepository, a, URL)
J(joinedcontests_repository_, GetJoinedContestsRepository, a, URL)

/* scorecard */
J(scorecard_, ScoreCardFragment2, a, FB)

/* repositories (Kotlin companions) */
K(repositories_, ContestRepository, a, URL)
K(repositories_, HomeRepository, a, URL)
K(repositories_, HomeRepository, b, URL)
K(repositories_, HomeRepository, c, URL)
K(repositories_, HomeRepository, d, URL)
K(repositories_, ProfileRepository, a, URL)
K(repositories_, ProfileRepository, b, URL)
K(repositories_, ProfileRepository, c, URL)
K(repositories_, ProfileRepository, d, URL)
K(repositories_, TeamsRepository, a, URL)
K(repositories_, TeamsRepository, b, URL)
K(repositories_, TeamsRepository, c, URL)

/* weeklyleaderboard (Kotlin companion) */
K(weeklyleaderboard_, WeeklyLeaderboardRepository, a, URL)
K(weeklyleaderboard_, WeeklyLeaderboardRepository, b, URL)
K(weeklyleaderboard_, WeeklyLeaderboardRepository, c, URL)
K(weeklyleaderboard_, WeeklyLeaderboardRepository, d, URL)
K(weeklyleaderboard_, WeeklyLeaderboardRepository, e, URL)
K(weeklyleaderboard_, WeeklyLeaderboardRepository, f, URL)
