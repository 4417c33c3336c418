/*
 * Builds the fixtures the tests share: single-quoted JSON turned into real JSON, Gson lists of
 * short codes, the database and Remote Config files the Firebase readers load, and a saved choice
 * written through PreferenceSettings. serve has to run before a screen reads Firebase, because it
 * sets the firebase.stub.dir property naming the folder to read.
 */
package com.rentedex;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentedex.BusinessObjects.BalanceCheckData;
import com.rentedex.BusinessObjects.Country;
import com.rentedex.BusinessObjects.NetworkOperator;
import com.rentedex.common.PreferenceSettings;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data that the tests serve through the Firebase stand-ins. Single quotes stand for double ones.
 */
final class TestData {
    /**
     * Two countries with two networks each; Uganda's second network, PT, is the one the settings
     * test picks.
     */
    static final String COUNTRIES = json("["
            + "{'CountryCode':'KE','CountryName':'Kenya','Networks':[{'NetworkCode':'KC','NetworkName':'KenCell'},"
            + "{'NetworkCode':'LM','NetworkName':'Lakeside'}]},"
            + "{'CountryCode':'UG','CountryName':'Uganda','Networks':[{'NetworkCode':'NM','NetworkName':'Nile'},"
            + "{'NetworkCode':'PT','NetworkName':'Pearl'}]}]");
    /**
     * Six codes under BalanceCheckData/shortCodes: KC has four home entries, one written HOME and
     * one of type info, plus one bundles entry, and PT has one home entry.
     */
    static final String DATABASE = json("{'BalanceCheckData':{'shortCodes':{"
            + "'a':{'NetworkCode':'KC','Menu':'home','Type':'call','Name':'Check balance','Phone':'*144#'},"
            + "'b':{'NetworkCode':'KC','Menu':'HOME','Type':'web','Name':'My account','Url':'https://example.com/me'},"
            + "'c':{'NetworkCode':'KC','Menu':'home','Type':'info','Name':'Care','Phone':'100'},"
            + "'d':{'NetworkCode':'KC','Menu':'home','Type':'sms','Name':'Balance by SMS','Phone':'144','Sms':'BAL'},"
            + "'e':{'NetworkCode':'KC','Menu':'bundles','Type':'call','Name':'Data','Phone':'*544#'},"
            + "'f':{'NetworkCode':'PT','Menu':'home','Type':'call','Name':'Airtime','Phone':'*156#'}}}}");

    static String json(String singleQuoted) {
        // Every single quote becomes a double quote, so fixture text can't contain an apostrophe.
        return singleQuoted.replace('\'', '"');
    }

    static List<BalanceCheckData> codes(String singleQuotedJson) {
        return new Gson().fromJson(json(singleQuotedJson), new TypeToken<List<BalanceCheckData>>() {
        }.getType());
    }

    /**
     * Writes the files into a new folder and points the stand-ins at it. A null database leaves
     * its file out; remoteConfig holds keys and values in turn.
     */
    static void serve(TemporaryFolder tmp, String database, String... remoteConfig) throws IOException {
        // A new folder on each call, so serving twice in one test points at fresh files.
        File dir = tmp.newFolder();
        if (database != null) {
            Files.write(new File(dir, "database.json").toPath(), database.getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> config = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count runs past the end of the array.
        for (int i = 0; i < remoteConfig.length; i += 2) {
            config.put(remoteConfig[i], remoteConfig[i + 1]);
        }
        // The config file is written every time, as {} when no pairs are given.
        Files.write(new File(dir, "remote_config.json").toPath(), new Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.stub.dir", dir.getPath());
    }

    /**
     * Saves a choice as Settings does.
     */
    static void save(String countryCode, String networkCode) {
        // An activity that isn't started serves only as a Context for the preferences, and no
        // analytics instance is passed.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Codes double as names and the network lists are null, since the tests read back only the
        // codes.
        PreferenceSettings.setData(null, activity, new Country(countryCode, countryCode, null),
                new NetworkOperator(networkCode, networkCode, null));
    }
}
