/*
 * Keeps one shared set of station keys and turns a region name into a list of per-state entries.
 * Class initialization builds INSTANCE and fills its stationKeys set through SetFiller.addPair
 * before publishing the instance. loadRegions compares the given name against a fixed series of
 * strings fetched with StringTable.get. The first match selects a stored string that
 * JsonUtils.fromJson reads as a list of Region records, and each record becomes a RegionEntry
 * tagged with a label string chosen by the same branch. getLabelResource maps a key to one of
 * three Android string resources, and neither static method reads INSTANCE or stationKeys.
 */
package com.fm.radio.live.db.station;

import com.google.gson.reflect.TypeToken;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.RegionEntry;
import unnamed.SetFiller;
import unnamed.StringTable;

/**
 * The class is final and declares no constructor, so the implicit one applies; the static
 * initializer is the only place in this class that creates an instance.
 */
public final class StateRepository {
    /**
     * Assigned once, as the last step of the static initializer, so code that reads it after class
     * initialization finishes sees the set already filled.
     */
    public static final StateRepository INSTANCE;
    /**
     * Filled only in the static initializer in this class; loadRegions and getLabelResource never
     * read it.
     */
    public HashSet<String> stationKeys;

    static {
        StringTable.get(-273939955804379L);
        // The instance is built and filled through a local variable and is stored in INSTANCE only
        // after every addition below has run.
        StateRepository repository = new StateRepository();
        // The set is attached to the repository before it is filled, so the additions below go
        // into the same object that stationKeys refers to.
        HashSet<String> set = new HashSet<>();
        repository.stationKeys = set;
        // Entries are added to the set two at a time.
        SetFiller.addPair(-14730089556187L, set, -14742974458075L);
        // The 26 calls run in order, all against the same set; because the target is a HashSet, a
        // string that is added twice is kept once, so the final size can be below two per call.
        SetFiller.addPair(-14755859359963L, set, -14768744261851L);
        SetFiller.addPair(-14781629163739L, set, -14794514065627L);
        SetFiller.addPair(-14807398967515L, set, -14820283869403L);
        SetFiller.addPair(-14833168771291L, set, -14846053673179L);
        SetFiller.addPair(-14858938575067L, set, -14871823476955L);
        SetFiller.addPair(-14884708378843L, set, -14897593280731L);
        SetFiller.addPair(-14910478182619L, set, -14923363084507L);
        SetFiller.addPair(-14936247986395L, set, -14949132888283L);
        SetFiller.addPair(-14962017790171L, set, -14974902692059L);
        SetFiller.addPair(-14987787593947L, set, -15000672495835L);
        SetFiller.addPair(-15013557397723L, set, -15026442299611L);
        SetFiller.addPair(-15039327201499L, set, -15052212103387L);
        SetFiller.addPair(-15065097005275L, set, -15077981907163L);
        SetFiller.addPair(-15090866809051L, set, -15103751710939L);
        SetFiller.addPair(-15116636612827L, set, -15129521514715L);
        SetFiller.addPair(-15142406416603L, set, -15155291318491L);
        SetFiller.addPair(-15168176220379L, set, -15181061122267L);
        SetFiller.addPair(-15193946024155L, set, -15206830926043L);
        SetFiller.addPair(-15219715827931L, set, -15232600729819L);
        SetFiller.addPair(-15245485631707L, set, -15258370533595L);
        SetFiller.addPair(-15271255435483L, set, -15284140337371L);
        SetFiller.addPair(-15297025239259L, set, -15309910141147L);
        SetFiller.addPair(-15322795043035L, set, -15335679944923L);
        SetFiller.addPair(-15348564846811L, set, -15361449748699L);
        SetFiller.addPair(-15374334650587L, set, -15387219552475L);
        // Because this assignment comes last, an exception from any earlier call aborts class
        // initialization before INSTANCE is set; the first access then fails with
        // ExceptionInInitializerError and later accesses with NoClassDefFoundError.
        INSTANCE = repository;
    }

    /**
     * Returns a new list on every call. The name is tested against 53 branch strings in order, and
     * only the first equal one runs. A name that matches no branch yields an empty list, and a
     * null name throws NullPointerException at the first equals call. Nothing is cached, so each
     * call looks up and parses the selected data again.
     */
    public static ArrayList loadRegions(String regionName) {
        // Raw ArrayList: the elements are RegionEntry objects, but callers get no compile-time
        // element type and must cast.
        ArrayList list = new ArrayList<>();
        // Comparison uses String.equals, so case and whitespace must match exactly; a name that
        // differs only in letter case matches no branch, and the method returns an empty list.
        if (regionName.equals(StringTable.get(-15554723277019L))) {
            // The anonymous TypeToken subclass keeps the generic type List<Region> available at
            // runtime, which erasure would otherwise drop. The cast to List<Region> is unchecked,
            // so an element of another type surfaces as ClassCastException inside the loop rather
            // than at the cast.
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-15567608178907L), new TypeToken<List<Region>>() {}.getType())) {
                // Each RegionEntry takes state and count from one parsed record, plus the branch's
                // third string. For example, a parsed list of three Region records yields three
                // entries in the same order, all sharing that third string.
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-24058758523099L)));
            }
        } else if (regionName.equals(StringTable.get(-24071643424987L))) {
            // Every branch repeats the same shape: a name check, a data string and a label string.
            // A new region is added by appending another else-if with its own three lookups,
            // placed before the final return.
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-24084528326875L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-35792609175771L)));
            }
        } else if (regionName.equals(StringTable.get(-35805494077659L))) {
            // Branch order matters only if two comparison strings are equal; then only the earlier
            // branch can ever run for that name.
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-35818378979547L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-47294531594459L)));
            }
        } else if (regionName.equals(StringTable.get(-47307416496347L))) {
            // Entries are appended in the iteration order of the parsed list, so the output order
            // is the order of the records in the stored data.
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-47320301398235L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-50000360990939L)));
            }
        } else if (regionName.equals(StringTable.get(-50013245892827L))) {
            // If fromJson returned null here, the enhanced for loop would throw
            // NullPointerException instead of yielding an empty list.
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-50026130794715L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-60218088188123L)));
            }
        } else if (regionName.equals(StringTable.get(-60230973090011L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-60243857991899L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-73236134062299L)));
            }
        } else if (regionName.equals(StringTable.get(-73249018964187L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-73261903866075L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-76268380973275L)));
            }
        } else if (regionName.equals(StringTable.get(-76281265875163L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-76294150777051L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-78360030046427L)));
            }
        } else if (regionName.equals(StringTable.get(-78372914948315L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-78385799850203L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-83741624068315L)));
            }
        } else if (regionName.equals(StringTable.get(-83754508970203L))) {
            // The data string of a branch is looked up only after that branch's name has matched,
            // so at most one data string is parsed per call.
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-83767393872091L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-97322310658267L)));
            }
        } else if (regionName.equals(StringTable.get(-97335195560155L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-97348080462043L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-99633003063515L)));
            }
        } else if (regionName.equals(StringTable.get(-99645887965403L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-99658772867291L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-110567989799131L)));
            }
        } else if (regionName.equals(StringTable.get(-110580874701019L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-110593759602907L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-115283863890139L)));
            }
        } else if (regionName.equals(StringTable.get(-115296748792027L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-115309633693915L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-118655413217499L)));
            }
        } else if (regionName.equals(StringTable.get(-118668298119387L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-118681183021275L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-121945358166235L)));
            }
        } else if (regionName.equals(StringTable.get(-121958243068123L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-121971127970011L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-125411396774107L)));
            }
        } else if (regionName.equals(StringTable.get(-125424281675995L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-125437166577883L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-127979787217115L)));
            }
        } else if (regionName.equals(StringTable.get(-127992672119003L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-128005557020891L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-133799467903195L)));
            }
        } else if (regionName.equals(StringTable.get(-133812352805083L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-133825237706971L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-136470937561307L)));
            }
        } else if (regionName.equals(StringTable.get(-136483822463195L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-136496707365083L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-138579766503643L)));
            }
        } else if (regionName.equals(StringTable.get(-138592651405531L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-138605536307419L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-141947020863707L)));
            }
        } else if (regionName.equals(StringTable.get(-141959905765595L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-141972790667483L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-145898390776027L)));
            }
        } else if (regionName.equals(StringTable.get(-145911275677915L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-145924160579803L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-147083801749723L)));
            }
        } else if (regionName.equals(StringTable.get(-147096686651611L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-147109571553499L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-148088824096987L)));
            }
        } else if (regionName.equals(StringTable.get(-148101708998875L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-148114593900763L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-149858350622939L)));
            }
        } else if (regionName.equals(StringTable.get(-149871235524827L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-149884120426715L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-164306620606683L)));
            }
        } else if (regionName.equals(StringTable.get(-164319505508571L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-164332390410459L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-175718348712155L)));
            }
        } else if (regionName.equals(StringTable.get(-175731233614043L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-175744118515931L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-176920939555035L)));
            }
        } else if (regionName.equals(StringTable.get(-176933824456923L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-176946709358811L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-178591681833179L)));
            }
        } else if (regionName.equals(StringTable.get(-178604566735067L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-178617451636955L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-181877331814619L)));
            }
        } else if (regionName.equals(StringTable.get(-181890216716507L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-181903101618395L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-185433564735707L)));
            }
        } else if (regionName.equals(StringTable.get(-185446449637595L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-185459334539483L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-196952667023579L)));
            }
        } else if (regionName.equals(StringTable.get(-196965551925467L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-196978436827355L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-201788800198875L)));
            }
        } else if (regionName.equals(StringTable.get(-201801685100763L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-201814570002651L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-207818934282459L)));
            }
        } else if (regionName.equals(StringTable.get(-207831819184347L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-207844704086235L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-208441704540379L)));
            }
        } else if (regionName.equals(StringTable.get(-208454589442267L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-208467474344155L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-219174827813083L)));
            }
        } else if (regionName.equals(StringTable.get(-219187712714971L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-219200597616859L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-231600168200411L)));
            }
        } else if (regionName.equals(StringTable.get(-231613053102299L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-231625938004187L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-238364741691611L)));
            }
        } else if (regionName.equals(StringTable.get(-238377626593499L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-238390511495387L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-239893750048987L)));
            }
        } else if (regionName.equals(StringTable.get(-239906634950875L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-239919519852763L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-241470003046619L)));
            }
        } else if (regionName.equals(StringTable.get(-241482887948507L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-241495772850395L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-247435712620763L)));
            }
        } else if (regionName.equals(StringTable.get(-247448597522651L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-247461482424539L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-250115772213467L)));
            }
        } else if (regionName.equals(StringTable.get(-250128657115355L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-250141542017243L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-251417147304155L)));
            }
        } else if (regionName.equals(StringTable.get(-251430032206043L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-251442917107931L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-252881731152091L)));
            }
        } else if (regionName.equals(StringTable.get(-252894616053979L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-252907500955867L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-255093639309531L)));
            }
        } else if (regionName.equals(StringTable.get(-255106524211419L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-255119409113307L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-257773698902235L)));
            }
        } else if (regionName.equals(StringTable.get(-257786583804123L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-257799468706011L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-259465916016859L)));
            }
        } else if (regionName.equals(StringTable.get(-259478800918747L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-259491685820635L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-260367859149019L)));
            }
        } else if (regionName.equals(StringTable.get(-260380744050907L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-260393628952795L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-261987061819611L)));
            }
        } else if (regionName.equals(StringTable.get(-261999946721499L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-262012831623387L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-264705776117979L)));
            }
        } else if (regionName.equals(StringTable.get(-264718661019867L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-264731545921755L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-265706503497947L)));
            }
        } else if (regionName.equals(StringTable.get(-265719388399835L))) {
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-265732273301723L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-270435262490843L)));
            }
        } else if (regionName.equals(StringTable.get(-270448147392731L))) {
            // Last branch; a name that matches none of the comparisons above falls through to
            // return the still-empty list.
            for (Region region : (List<Region>) JsonUtils.fromJson(StringTable.get(-270461032294619L), new TypeToken<List<Region>>() {}.getType())) {
                list.add(new RegionEntry(region.state, region.count, StringTable.get(-273927070902491L)));
            }
        }
        // The list is created inside this call and is not kept anywhere, so callers may modify it
        // without affecting later calls.
        return list;
    }

    /**
     * Checks key against twelve strings in three groups of four. A match in the first group, or no
     * match at all, gives R.string.region; the second group gives R.string.city; the third gives
     * R.string.state. A null key throws NullPointerException at the first equals call.
     */
    public static int getLabelResource(String key) {
        // The outer test is true only when key equals none of the first four strings. Example: a
        // key equal to the second string of that group makes the test false, skips both inner
        // checks and returns R.string.region.
        if (!key.equals(StringTable.get(-15400104454363L)) && !key.equals(StringTable.get(-15412989356251L))
                && !key.equals(StringTable.get(-15425874258139L)) && !key.equals(StringTable.get(-15438759160027L))) {
            // Tested before the state group, so a string that appeared in both groups would return
            // R.string.city.
            if (key.equals(StringTable.get(-15451644061915L)) || key.equals(StringTable.get(-15464528963803L))
                    || key.equals(StringTable.get(-15477413865691L)) || key.equals(StringTable.get(-15490298767579L))) {
                return R.string.city;
            }
            // Reached only when key matched neither the first group nor the city group.
            if (key.equals(StringTable.get(-15503183669467L)) || key.equals(StringTable.get(-15516068571355L))
                    || key.equals(StringTable.get(-15528953473243L)) || key.equals(StringTable.get(-15541838375131L))) {
                return R.string.state;
            }
        }
        // Default for both the first group and every unrecognized key, so a caller cannot tell
        // these two cases apart from the return value.
        return R.string.region;
    }

    /**
     * Plain record read by loadRegions. It has no constructor, setters or methods here, so within
     * this class its instances come only from JsonUtils.fromJson. Being a static nested class, it
     * holds no reference to an enclosing StateRepository.
     */
    public static class Region {
        /**
         * Passed as the second RegionEntry argument; as a primitive int, it stays 0 for any Region
         * on which it is never assigned.
         */
        int count;
        /**
         * Passed as the first RegionEntry argument; it stays null for any Region on which it is
         * never assigned, and it is passed on unchanged.
         */
        String state;
    }
}
