/*
 * Applies a fixed Boolean circuit to the integer fields of a zzca object, which is held by
 * reference, and updates those fields in place. The public constructor stores the object, and each
 * process call runs one long straight-line sequence of AND, OR, XOR and NOT steps with no
 * branches, loops, shifts or arithmetic, so every bit position of the fields is transformed
 * independently of the others. Many fields serve two roles: first as scratch slots that get
 * overwritten, and later as persistent words that are XOR-updated with a computed value and then
 * feed the following steps. Because results depend on the fields' earlier contents, both the order
 * of the statements and the number of process calls on the same object change the outcome.
 */
package unnamed;

import com.google.android.gms.internal.zzca;

/**
 * Block transformation
 */
public final class BlockTransform2 implements BlockTransform {
    /**
     * Reference to the object whose fields are both the input and the output of process. It is set
     * once by the constructor and never replaced, so every call reads and writes the same
     * instance, and any other holder of that reference sees the updated fields.
     */
    private zzca state;
    /**
     * Keeps the reference without copying or checking it; a null argument is accepted here and
     * fails with a NullPointerException only at the first field access in process.
     */
    private BlockTransform2(zzca state) {
        this.state = state;
    }

    // The extra byte only selects this constructor; it is not used.
    public BlockTransform2(zzca state, byte unused) {
        // Delegates so that the single assignment of state lives in the private constructor.
        this(state);
    }

    /**
     * Runs one pass of the circuit over state. Only bitwise operators appear, so bit i of every
     * result depends only on bit i of the fields read; with 0b0110 in one field and 0b0011 in
     * another, the low bit and the fourth bit evolve without influencing each other. The body
     * contains many read-modify-write steps such as bO = cv ^ bO, so a second call starts from the
     * values the first call left and generally gives different results. Nothing here synchronizes,
     * so no other code may touch the same zzca while this runs.
     */
    @Override
    public final void process(byte[] fst, byte[] snd) {
        {
            {
                // b is built in stages: A & ao keeps the bits set in both, then XOR with bJ flips
                // them. For example, A = 0b1100 and ao = 0b1010 give 0b1000, and with bJ = 0b0110
                // b becomes 0b1110; the next two statements then force on the bits of Q and clear
                // those of bu. bJ is read here before it is overwritten with A & bJ further down,
                // so this step must stay ahead of that assignment.
                this.state.b = this.state.A & this.state.ao;
                this.state.b = this.state.bJ ^ this.state.b;

                this.state.b = this.state.b | this.state.Q;
                this.state.b = this.state.b & ~this.state.bu;

                // cv uses the AND-NOT form x & ~y, which keeps the bits of x that are clear in y:
                // A = 0b1100 with e = 0b0101 gives 0b1000. XOR with Y follows, and the result is
                // folded into bO, so bO's previous contents carry into its new value.
                this.state.cv = this.state.A & ~this.state.e;

                this.state.cv = this.state.Y ^ this.state.cv;
                this.state.bO = this.state.cv ^ this.state.bO;

                this.state.b = this.state.bO ^ this.state.b;

                // cz is replaced by A & ~cz, so its old value is inverted and masked by A, then
                // XOR-ed with cC; the result feeds bI and, through it, cs. cz's incoming value
                // must be read here, because cz is reused as scratch when H is mixed in further
                // down.
                this.state.cz = this.state.A & ~this.state.cz;
                this.state.cz = this.state.cC ^ this.state.cz;

                this.state.bI = this.state.cz ^ this.state.bI;
                this.state.cs = this.state.bI ^ this.state.cs;
                // bI, aW and S are reused right after their XOR updates: each gets a fresh
                // A-masked value that is folded into the next field (aW, bS, S, am). In this first
                // step the bits of aW flip exactly where ao ^ (A & ~e) is set; with ao = 0b0001, A
                // = 0b1010 and e = 0b0010 that is 0b1001.
                this.state.bI = this.state.A & ~this.state.e;
                this.state.bI = this.state.ao ^ this.state.bI;
                this.state.aW = this.state.bI ^ this.state.aW;
                this.state.bS = this.state.aW ^ this.state.bS;
                this.state.aW = this.state.A & ~this.state.Y;
                this.state.S = this.state.aW ^ this.state.S;
                this.state.am = this.state.S ^ this.state.am;
                this.state.bJ = this.state.A & this.state.bJ;
                this.state.bJ = this.state.cy ^ this.state.bJ;
                this.state.cm = this.state.bJ ^ this.state.cm;
                this.state.bJ = this.state.Q & this.state.bJ;
                this.state.bJ = this.state.at ^ this.state.bJ;
                // cE is XOR-ed with A, then passed through AND-NOT with Q, an XOR with bx, an OR
                // with bu and a final XOR with the cm just updated. cm must therefore be computed
                // first, and bx is read here before it is overwritten with bs & ~L further on.
                this.state.cE = this.state.cE ^ this.state.A;
                this.state.cE = this.state.Q & ~this.state.cE;
                this.state.cE = this.state.bx ^ this.state.cE;
                this.state.cE = this.state.bu | this.state.cE;
                this.state.cE = this.state.cm ^ this.state.cE;
                // A chain of XOR folds carries bs through by, aX and aE into f. Each target keeps
                // its old bits and flips them by the incoming value, so f ends as the XOR of the
                // old f, aE, aX, by and bs. f then drives the whole group that follows.
                this.state.by = this.state.bs ^ this.state.by;
                this.state.aX = this.state.by ^ this.state.aX;
                this.state.aE = this.state.aX ^ this.state.aE;
                this.state.f = this.state.aE ^ this.state.f;
                // With f fixed, aE, aX, by, bs and cm are reused as scratch for combinations of f
                // and v (v | f, f & v) and their masks with L. The intermediate by computed as (L
                // | bs) ^ bs equals L & ~bs: for L = 0b1100 and bs = 0b0110, L | bs = 0b1110, and
                // XOR with 0b0110 leaves 0b1000.
                this.state.aE = this.state.v | this.state.f;
                this.state.aX = this.state.L | this.state.aE;
                this.state.by = this.state.aE & ~this.state.v;
                this.state.aE = this.state.aE & ~this.state.L;
                this.state.aE = this.state.f ^ this.state.aE;
                this.state.bs = this.state.f & this.state.v;
                this.state.cm = this.state.L | this.state.bs;
                this.state.cm = this.state.by ^ this.state.cm;
                this.state.cj = this.state.cm ^ this.state.cj;
                this.state.by = this.state.L | this.state.bs;
                this.state.by = this.state.bs ^ this.state.by;
                this.state.bx = this.state.bs & ~this.state.L;
                this.state.at = this.state.L | this.state.bs;
                this.state.at = this.state.D & this.state.at;
                // cy = bs ^ (bs & ~L) reduces to bs & L, so with bs = 0b0110 and L = 0b1100 it is
                // 0b0100; the next step keeps the bits of D that lie outside that value.
                this.state.cy = this.state.bs & ~this.state.L;
                this.state.cy = this.state.bs ^ this.state.cy;
                this.state.cy = this.state.D & ~this.state.cy;
                // bs is overwritten with bY & ~f and becomes the pivot for a run of H- and
                // br-masked terms (X, S, aW, bI, C, cz, cC, cv). S = bs ^ (H & ~bs) equals bs | H,
                // because the two operands never share a set bit, and br then clears bits from it.
                this.state.bs = this.state.bY & ~this.state.f;
                this.state.X = this.state.bs ^ this.state.X;
                this.state.X = this.state.br | this.state.X;
                this.state.S = this.state.H & ~this.state.bs;
                this.state.S = this.state.bs ^ this.state.S;
                this.state.S = this.state.S & ~this.state.br;
                this.state.aW = this.state.H & ~this.state.bs;
                this.state.aW = this.state.f ^ this.state.aW;
                this.state.X = this.state.aW ^ this.state.X;
                this.state.aW = this.state.H & ~this.state.bs;
                this.state.bI = this.state.f | this.state.bs;
                this.state.ao = this.state.bI & ~this.state.br;
                this.state.C = this.state.bI ^ this.state.C;
                this.state.cz = this.state.bI ^ this.state.H;
                this.state.bI = this.state.H & this.state.bI;
                this.state.bI = this.state.bs ^ this.state.bI;
                this.state.cC = this.state.bI & ~this.state.br;
                this.state.bO = this.state.H & ~this.state.f;
                this.state.cv = this.state.br | this.state.bO;
                this.state.cv = this.state.cz ^ this.state.cv;
                this.state.cv = this.state.Z | this.state.cv;

                // cz = f ^ v marks the bits where exactly one of f and v is set. aa, ck and aX are
                // each built from it with L, D and aG masks, and aa is rebuilt twice, so each read
                // of aa must see the version produced just before it.
                this.state.cz = this.state.f ^ this.state.v;
                this.state.aa = this.state.cz & ~this.state.L;
                this.state.aa = this.state.f ^ this.state.aa;

                this.state.ck = this.state.D & ~this.state.cz;
                this.state.ck = this.state.aE ^ this.state.ck;
                this.state.ck = this.state.aG & ~this.state.ck;

                this.state.aX = this.state.cz ^ this.state.aX;
                this.state.aX = this.state.D & ~this.state.aX;
                this.state.aX = this.state.aa ^ this.state.aX;

                this.state.aa = this.state.cz & ~this.state.L;
                this.state.aa = this.state.v ^ this.state.aa;
                this.state.aE = this.state.D & ~this.state.aa;
                this.state.aE = this.state.f ^ this.state.aE;
                this.state.aE = this.state.aG & this.state.aE;
                this.state.aE = this.state.cj ^ this.state.aE;
                this.state.aa = this.state.D & ~this.state.aa;
                this.state.aa = this.state.by ^ this.state.aa;
                this.state.aa = this.state.aG & ~this.state.aa;
                this.state.by = this.state.D & ~this.state.cz;
                this.state.by = this.state.cm ^ this.state.by;
                this.state.by = this.state.aG & this.state.by;
                this.state.by = this.state.aX ^ this.state.by;
                this.state.aX = this.state.br | this.state.by;
                this.state.by = this.state.by & this.state.br;
                this.state.bx = this.state.cz ^ this.state.bx;
                this.state.cy = this.state.bx ^ this.state.cy;
                this.state.ck = this.state.cy ^ this.state.ck;
                this.state.cy = this.state.br | this.state.ck;
                this.state.cy = this.state.aE ^ this.state.cy;
                // be absorbs cy by XOR, and cy at once becomes aP ^ be, a copy that stays in the
                // state and is read again much later when cg is mixed with K. ck goes through the
                // same br split to update ci.
                this.state.be = this.state.cy ^ this.state.be;
                this.state.cy = this.state.aP ^ this.state.be;
                this.state.ck = this.state.br & this.state.ck;
                this.state.ck = this.state.aE ^ this.state.ck;
                this.state.ci = this.state.ck ^ this.state.ci;
                // ci now selects terms for the updates that follow. bp = bB ^ (ci & bp) leaves bB
                // where ci is clear and flips it by bp where ci is set; for ci = 0b0011, bp =
                // 0b0101 and bB = 0b1000 this gives 0b1001, which is folded into P. bp and bB are
                // then reused for ci ^ M and M & ci.
                this.state.bp = this.state.ci & this.state.bp;
                this.state.bp = this.state.bB ^ this.state.bp;
                this.state.P = this.state.bp ^ this.state.P;
                this.state.bp = this.state.ci ^ this.state.M;

                this.state.bB = this.state.M & this.state.ci;

                // g and ag are each masked by ci, XOR-ed with cr or cq and folded into aG and F,
                // and only then are g, cr and ag reassigned to M & ~ci or M & ci, so cr and cq
                // must be read first. aF finally picks up bY, which at this point is still the
                // value the call started with.
                this.state.g = this.state.ci & ~this.state.g;
                this.state.g = this.state.cr ^ this.state.g;
                this.state.aG = this.state.g ^ this.state.aG;
                this.state.g = this.state.M & ~this.state.ci;
                this.state.cr = this.state.M & ~this.state.ci;
                this.state.ag = this.state.ci & ~this.state.ag;
                this.state.ag = this.state.cq ^ this.state.ag;
                this.state.F = this.state.ag ^ this.state.F;
                this.state.ag = this.state.M & this.state.ci;
                this.state.aF = this.state.aF & ~this.state.ci;
                this.state.aF = this.state.cq ^ this.state.aF;
                this.state.aF = this.state.aF ^ this.state.bY;
                this.state.at = this.state.bx ^ this.state.at;
                this.state.aa = this.state.at ^ this.state.aa;
                this.state.aX = this.state.aa ^ this.state.aX;
                this.state.I = this.state.aX ^ this.state.I;
                this.state.bS = this.state.I & this.state.bS;
                this.state.bS = this.state.aq ^ this.state.bS;
                this.state.cf = this.state.bS ^ this.state.cf;
                this.state.cs = this.state.I & this.state.cs;
                this.state.cs = this.state.cE ^ this.state.cs;
                this.state.h = this.state.cs ^ this.state.h;
                this.state.am = this.state.I & ~this.state.am;
                this.state.am = this.state.aw ^ this.state.am;

                this.state.V = this.state.am ^ this.state.V;
                // Four fields receive the same value V & F, and each copy is later changed
                // differently: am with bZ, aw with cl, cs with aW, and cE with N. They start equal
                // but are not interchangeable.
                this.state.am = this.state.V & this.state.F;

                this.state.aw = this.state.V & this.state.F;

                this.state.cs = this.state.V & this.state.F;

                this.state.cE = this.state.V & this.state.F;

                this.state.bJ = this.state.I & ~this.state.bJ;
                this.state.bJ = this.state.b ^ this.state.bJ;

                this.state.v = this.state.bJ ^ this.state.v;
                // bJ = aG | v is kept in the state and used much later, when it is XOR-ed with f &
                // v and then folded into ba.
                this.state.bJ = this.state.aG | this.state.v;
                this.state.by = this.state.aa ^ this.state.by;
                // bT selects in the block that follows: most steps take bT & x or bT & ~x, XOR a
                // second field, and optionally OR or AND with c. For bk, bT & bk keeps bk only
                // where bT is set and XOR with cp fills the rest from cp; with bT = 0b1100, bk =
                // 0b1010 and cp = 0b0110 this gives 0b1000 ^ 0b0110 = 0b1110.
                this.state.bT = this.state.by ^ this.state.bT;
                this.state.bk = this.state.bk & this.state.bT;
                this.state.bk = this.state.cp ^ this.state.bk;
                this.state.ai = this.state.ai & this.state.bT;
                this.state.ai = this.state.aT ^ this.state.ai;
                this.state.ai = this.state.ai & ~this.state.c;
                this.state.ai = this.state.bk ^ this.state.ai;
                // Several inputs of this block (aD, bM, aQ, cp, aT, t, y, au, cc, cD, aR) are read
                // before being rewritten. The block's outputs ai, bk, ct, aQ, cl, ae, aT and bG
                // are each combined with bF once bF is known.
                this.state.bk = this.state.bT & ~this.state.aD;
                this.state.bk = this.state.ct ^ this.state.bk;
                this.state.bk = this.state.bk | this.state.c;
                this.state.ct = this.state.bT & ~this.state.bM;
                this.state.ct = this.state.t ^ this.state.ct;
                this.state.ct = this.state.ct | this.state.c;
                this.state.aQ = this.state.bT & ~this.state.aQ;
                this.state.aQ = this.state.bM ^ this.state.aQ;
                this.state.aQ = this.state.c & this.state.aQ;
                this.state.ae = this.state.ae & this.state.bT;
                this.state.ae = this.state.O ^ this.state.ae;
                this.state.cp = this.state.bT | this.state.cp;
                this.state.cp = this.state.aD ^ this.state.cp;
                this.state.bk = this.state.cp ^ this.state.bk;
                this.state.aQ = this.state.cp ^ this.state.aQ;
                this.state.aY = this.state.aY ^ this.state.bT;
                this.state.ct = this.state.aY ^ this.state.ct;
                this.state.cl = this.state.bT & this.state.cl;
                this.state.cl = this.state.aT ^ this.state.cl;
                this.state.cl = this.state.cl | this.state.c;

                this.state.cl = this.state.ae ^ this.state.cl;

                this.state.ae = this.state.t & ~this.state.bT;
                this.state.ae = this.state.c | this.state.ae;
                this.state.aT = this.state.bT & ~this.state.aT;
                this.state.aT = this.state.aR ^ this.state.aT;
                this.state.ae = this.state.aT ^ this.state.ae;
                this.state.aT = this.state.bT & ~this.state.y;
                this.state.aT = this.state.au ^ this.state.aT;
                this.state.aT = this.state.aT & ~this.state.c;
                // t is XOR-ed with bT in place only after t's old value has fed ct and ae above;
                // it is then folded into aT.
                this.state.t = this.state.t ^ this.state.bT;
                this.state.aT = this.state.t ^ this.state.aT;
                this.state.bG = this.state.bT & ~this.state.bG;
                this.state.bG = this.state.cc ^ this.state.bG;
                this.state.bG = this.state.c | this.state.bG;
                this.state.cB = this.state.bT & this.state.cB;
                this.state.cB = this.state.cD ^ this.state.cB;
                this.state.bG = this.state.cB ^ this.state.bG;
                // cB and cD both start as H & ~f. cD is extended with bs and br, while cB stays
                // unchanged until it is XOR-ed with aN further down.
                this.state.cB = this.state.H & ~this.state.f;
                this.state.cD = this.state.H & ~this.state.f;
                this.state.cD = this.state.bs ^ this.state.cD;
                this.state.cD = this.state.cD & ~this.state.br;
                // cc = bY | f seeds t, au and bs, which all begin as H & ~cc and diverge
                // afterwards; au is XOR-ed with the earlier bs and the new bs with cc. cc is then
                // reset to bY & f, and aR to f & ~bY.
                this.state.cc = this.state.bY | this.state.f;
                this.state.t = this.state.H & ~this.state.cc;
                this.state.au = this.state.H & ~this.state.cc;
                this.state.au = this.state.bs ^ this.state.au;
                this.state.bs = this.state.H & ~this.state.cc;
                this.state.bs = this.state.cc ^ this.state.bs;
                this.state.cc = this.state.bY & this.state.f;
                this.state.aR = this.state.f & ~this.state.bY;
                this.state.cD = this.state.aR ^ this.state.cD;
                this.state.cD = this.state.Z | this.state.cD;
                this.state.cD = this.state.X ^ this.state.cD;
                // X is rebuilt from aR and bO and OR-ed with Z. cp and aY receive similar Z-gated
                // terms, and their bt-masked combination updates bF.
                this.state.X = this.state.H & ~this.state.aR;
                this.state.X = this.state.aR ^ this.state.X;
                this.state.X = this.state.br & ~this.state.X;
                this.state.X = this.state.bO ^ this.state.X;
                this.state.X = this.state.Z | this.state.X;
                this.state.bO = this.state.f & ~this.state.aR;
                this.state.aY = this.state.br | this.state.bO;
                this.state.aN = this.state.bO ^ this.state.aN;
                this.state.cv = this.state.aN ^ this.state.cv;
                this.state.aN = this.state.H & this.state.aR;
                this.state.aN = this.state.aR ^ this.state.aN;
                this.state.cp = this.state.aN & this.state.br;
                this.state.cp = this.state.bO ^ this.state.cp;
                this.state.cp = this.state.Z | this.state.cp;
                this.state.ao = this.state.aN ^ this.state.ao;
                this.state.ao = this.state.Z | this.state.ao;
                this.state.bO = this.state.br | this.state.aN;
                this.state.bO = this.state.bI ^ this.state.bO;
                this.state.cp = this.state.bO ^ this.state.cp;
                this.state.aY = this.state.aN ^ this.state.aY;
                this.state.aY = this.state.aY & ~this.state.Z;
                // aN = bY ^ f is kept and read much further down (in t, cB, S, ck and the last
                // statement), so this value must survive until those reads. It is first combined
                // into aW and then aY, whose bt-masked form updates bF.
                this.state.aN = this.state.bY ^ this.state.f;
                this.state.aW = this.state.aN ^ this.state.aW;
                this.state.aW = this.state.aW & ~this.state.br;
                this.state.aW = this.state.bs ^ this.state.aW;
                this.state.aY = this.state.aW ^ this.state.aY;
                this.state.aY = this.state.bt & ~this.state.aY;
                this.state.aY = this.state.cp ^ this.state.aY;
                this.state.bF = this.state.aY ^ this.state.bF;
                // bF and k now drive a group of I- and bb-masked terms. cp = k ^ bF, bO = k & ~bF
                // and their masks with A produce aW, bs, bI, aD, bM, aa, by, b and bS; bs here is
                // A ^ cp and replaces the H-based value used before.
                this.state.aY = this.state.A & this.state.bF;
                this.state.aY = this.state.aY & ~this.state.I;
                this.state.aY = this.state.bb | this.state.aY;
                this.state.cp = this.state.k ^ this.state.bF;
                this.state.aW = this.state.A & this.state.cp;
                this.state.bs = this.state.cp ^ this.state.A;
                this.state.bO = this.state.k & ~this.state.bF;
                this.state.bI = this.state.A & this.state.bO;
                this.state.bI = this.state.k ^ this.state.bI;
                this.state.aD = this.state.bI | this.state.I;
                this.state.aD = this.state.k ^ this.state.aD;
                this.state.aD = this.state.bb | this.state.aD;
                this.state.bM = this.state.A & this.state.bO;
                this.state.by = this.state.I & ~this.state.bM;
                this.state.by = this.state.k ^ this.state.by;

                this.state.aa = this.state.I & ~this.state.bM;
                this.state.aa = this.state.cp ^ this.state.aa;

                this.state.bM = this.state.I & this.state.bM;
                this.state.bM = this.state.A ^ this.state.bM;
                this.state.bM = this.state.bM & ~this.state.bb;
                this.state.bM = this.state.aa ^ this.state.bM;
                this.state.aa = this.state.A & ~this.state.bO;
                this.state.aa = this.state.bF ^ this.state.aa;

                this.state.b = this.state.A & ~this.state.bF;
                this.state.b = this.state.bF ^ this.state.b;

                this.state.bS = this.state.b & ~this.state.I;
                this.state.bS = this.state.A ^ this.state.bS;
                this.state.bS = this.state.bb | this.state.bS;
                this.state.b = this.state.b & ~this.state.I;
                this.state.ct = this.state.bF & ~this.state.ct;
                this.state.ct = this.state.aQ ^ this.state.ct;

                // L absorbs ct, and then the pairings of h and L are prepared. aq = L & ~(h & L)
                // simplifies to L & ~h, and bx = (h | L) & ~L to h & ~L: with h = 0b1010 and L =
                // 0b0110, aq = 0b0100 and bx = 0b1000.
                this.state.L = this.state.ct ^ this.state.L;
                this.state.ct = this.state.h ^ this.state.L;
                this.state.aQ = this.state.h & this.state.L;
                this.state.aq = this.state.L & ~this.state.aQ;
                this.state.aX = this.state.L & ~this.state.h;
                this.state.at = this.state.h | this.state.L;
                this.state.bx = this.state.at & ~this.state.L;
                this.state.cq = this.state.h & ~this.state.L;
                // aL, ap, bE and p each take one of the outputs prepared under bT, gated by bF;
                // aL, for example, gains bk ^ (bF & ~cl). In between, cl, bk, ck, bO and aW are
                // rebuilt from k, bF and A, so that aD is complete before bG needs it.
                this.state.cl = this.state.bF & ~this.state.cl;
                this.state.cl = this.state.bk ^ this.state.cl;
                this.state.aL = this.state.cl ^ this.state.aL;
                this.state.cl = this.state.bF & this.state.k;
                this.state.cl = this.state.A & this.state.cl;
                this.state.cl = this.state.bO ^ this.state.cl;
                this.state.cl = this.state.I & this.state.cl;
                this.state.bk = this.state.k | this.state.bF;
                this.state.ck = this.state.A & ~this.state.bk;
                this.state.ck = this.state.bO ^ this.state.ck;
                this.state.ck = this.state.ck & ~this.state.I;
                this.state.bO = this.state.bk ^ this.state.A;
                this.state.cl = this.state.bO ^ this.state.cl;
                this.state.aD = this.state.cl ^ this.state.aD;
                this.state.aW = this.state.bk ^ this.state.aW;
                this.state.aW = this.state.aW | this.state.I;
                this.state.aW = this.state.bI ^ this.state.aW;
                this.state.ai = this.state.bF & ~this.state.ai;
                this.state.ai = this.state.bG ^ this.state.ai;
                this.state.ap = this.state.ai ^ this.state.ap;
                this.state.ai = this.state.A & ~this.state.bF;
                this.state.ai = this.state.I & ~this.state.ai;
                this.state.bG = this.state.A & this.state.bF;
                this.state.bG = this.state.cp ^ this.state.bG;
                this.state.bG = this.state.bG | this.state.I;
                this.state.bG = this.state.k ^ this.state.bG;
                this.state.bG = this.state.bG & ~this.state.bb;
                this.state.bG = this.state.aW ^ this.state.bG;
                this.state.bG = this.state.c & ~this.state.bG;
                this.state.bG = this.state.aD ^ this.state.bG;
                this.state.bE = this.state.bG ^ this.state.bE;
                this.state.aT = this.state.bF & ~this.state.aT;
                this.state.aT = this.state.ae ^ this.state.aT;
                this.state.p = this.state.aT ^ this.state.p;
                // aT becomes bF & ~k and seeds ae and b. ae is later XOR-ed with ai and H, and b,
                // after passing through bb, ck, c and bM, is folded into N.
                this.state.aT = this.state.bF & ~this.state.k;
                this.state.ae = this.state.bF & ~this.state.aT;
                this.state.ae = this.state.I & ~this.state.ae;
                this.state.ae = this.state.bb | this.state.ae;
                this.state.ae = this.state.by ^ this.state.ae;
                this.state.ae = this.state.c & ~this.state.ae;
                this.state.b = this.state.aT ^ this.state.b;
                this.state.b = this.state.bb | this.state.b;
                this.state.b = this.state.ck ^ this.state.b;
                this.state.b = this.state.c & this.state.b;
                this.state.b = this.state.bM ^ this.state.b;
                this.state.N = this.state.b ^ this.state.N;
                // With N set, the following block builds many masks of N, F, V, h and aL in reused
                // fields. Most of these stay pending until al is known, when each is selected by
                // al and later by ad.
                this.state.b = this.state.N & this.state.F;

                this.state.bM = this.state.V & this.state.b;
                this.state.bM = this.state.N ^ this.state.bM;
                this.state.bM = this.state.aL & ~this.state.bM;
                this.state.ck = this.state.V & this.state.b;
                // by = F ^ (V & ~N), then ORed with aL. For F = 0b0011, V = 0b0101 and N = 0b0100
                // this is 0b0011 ^ 0b0001 = 0b0010 before aL's bits are added.
                this.state.by = this.state.V & ~this.state.N;
                this.state.by = this.state.F ^ this.state.by;
                this.state.by = this.state.by | this.state.aL;
                this.state.bG = this.state.N & this.state.h;
                this.state.aD = this.state.h & ~this.state.bG;
                this.state.cE = this.state.N ^ this.state.cE;
                this.state.aW = this.state.V & ~this.state.N;
                this.state.cp = this.state.N & ~this.state.h;
                this.state.cl = this.state.F ^ this.state.N;
                this.state.bO = this.state.V & ~this.state.cl;
                this.state.bO = this.state.F ^ this.state.bO;
                this.state.bO = this.state.aL & this.state.bO;
                this.state.bO = this.state.N ^ this.state.bO;
                this.state.aE = this.state.V & ~this.state.cl;
                this.state.aE = this.state.b ^ this.state.aE;
                this.state.aE = this.state.aE & ~this.state.aL;
                this.state.cz = this.state.V & this.state.cl;
                this.state.cm = this.state.V & this.state.cl;
                this.state.aw = this.state.cl ^ this.state.aw;
                this.state.aw = this.state.aw & ~this.state.aL;
                this.state.cj = this.state.V & ~this.state.cl;
                this.state.cu = this.state.N & this.state.p;
                this.state.cA = this.state.F | this.state.N;
                this.state.aW = this.state.cA ^ this.state.aW;
                this.state.bh = this.state.aW | this.state.aL;
                this.state.bh = this.state.cm ^ this.state.bh;
                this.state.bM = this.state.aW ^ this.state.bM;
                this.state.cA = this.state.V & ~this.state.cA;
                this.state.cA = this.state.b ^ this.state.cA;
                this.state.aw = this.state.cA ^ this.state.aw;
                this.state.cA = this.state.aL & this.state.cA;
                this.state.b = this.state.h & ~this.state.N;
                this.state.aW = this.state.F & ~this.state.N;
                this.state.cz = this.state.aW ^ this.state.cz;
                this.state.by = this.state.cz ^ this.state.by;
                this.state.cz = this.state.aW | this.state.aL;
                this.state.cw = this.state.V & ~this.state.aW;
                this.state.cs = this.state.aW ^ this.state.cs;
                this.state.aV = this.state.cs & ~this.state.aL;
                this.state.aV = this.state.cE ^ this.state.aV;
                this.state.cs = this.state.cs & ~this.state.aL;
                this.state.cs = this.state.F ^ this.state.cs;
                // aW is widened in place to aW | N, so every later read of aW in this block sees
                // the widened value, while cz, cw and cs were taken from the narrower F & ~N
                // above.
                this.state.aW = this.state.aW | this.state.N;
                this.state.ch = this.state.V & this.state.aW;
                this.state.ch = this.state.ch & ~this.state.aL;
                this.state.cj = this.state.aW ^ this.state.cj;
                this.state.cj = this.state.aL & this.state.cj;
                this.state.cj = this.state.cm ^ this.state.cj;
                this.state.cm = this.state.V & this.state.aW;
                this.state.cm = this.state.aW ^ this.state.cm;
                this.state.cm = this.state.cm & ~this.state.aL;
                this.state.cm = this.state.cE ^ this.state.cm;
                // cE is reused for N | h after its earlier value fed aV and cm. aW = cE & ~h
                // equals N & ~h, and bj keeps p | aW in the state.
                this.state.cE = this.state.N | this.state.h;
                this.state.aW = this.state.cE & ~this.state.h;
                this.state.bj = this.state.p | this.state.aW;
                this.state.bZ = this.state.N & ~this.state.F;
                this.state.ck = this.state.bZ ^ this.state.ck;
                this.state.cA = this.state.ck ^ this.state.cA;
                this.state.ck = this.state.ck & ~this.state.aL;
                this.state.ck = this.state.N ^ this.state.ck;

                this.state.cw = this.state.bZ ^ this.state.cw;
                this.state.cz = this.state.cw ^ this.state.cz;

                this.state.cw = this.state.V & this.state.bZ;
                this.state.cw = this.state.cl ^ this.state.cw;
                this.state.ch = this.state.cw ^ this.state.ch;
                this.state.am = this.state.bZ ^ this.state.am;
                this.state.cw = this.state.am & ~this.state.aL;
                this.state.cw = this.state.bZ ^ this.state.cw;
                this.state.am = this.state.am & ~this.state.aL;
                this.state.am = this.state.V ^ this.state.am;
                // bZ is overwritten with N ^ h after its N & ~F value fed ck, cw and am; the
                // earlier value cannot be read past this point.
                this.state.bZ = this.state.N ^ this.state.h;
                // The remaining bF-dependent work completes here: aT (bF & ~k) masks ai and cl
                // into ae, and aT, bk and aY chain through c into T. T then gates bS, aY and bx,
                // where bx becomes T & ~(h & ~L).
                this.state.cl = this.state.A & this.state.aT;
                this.state.ai = this.state.cl ^ this.state.ai;
                this.state.ai = this.state.ai & ~this.state.bb;
                this.state.cl = this.state.I & ~this.state.aT;
                this.state.cl = this.state.bs ^ this.state.cl;
                this.state.ai = this.state.cl ^ this.state.ai;
                this.state.ae = this.state.ai ^ this.state.ae;
                this.state.ae = this.state.ae ^ this.state.H;
                this.state.aT = this.state.A & ~this.state.aT;
                this.state.aT = this.state.bk ^ this.state.aT;
                this.state.bk = this.state.I & ~this.state.aT;
                this.state.bk = this.state.aa ^ this.state.bk;
                this.state.bS = this.state.bk ^ this.state.bS;
                this.state.bS = this.state.c & ~this.state.bS;
                this.state.aT = this.state.I & this.state.aT;
                this.state.aT = this.state.bI ^ this.state.aT;
                this.state.aY = this.state.aT ^ this.state.aY;
                this.state.bS = this.state.aY ^ this.state.bS;
                this.state.T = this.state.bS ^ this.state.T;
                this.state.bS = this.state.h & this.state.T;
                this.state.aY = this.state.h & this.state.T;
                this.state.bx = this.state.T & ~this.state.bx;

                // The aN-based values resume: t, cC, cB, S and X are combined with Z and bt into
                // S, which is folded into u.
                this.state.t = this.state.aN ^ this.state.t;

                this.state.cC = this.state.t ^ this.state.cC;
                this.state.cB = this.state.aN ^ this.state.cB;
                this.state.S = this.state.cB ^ this.state.S;
                this.state.X = this.state.S ^ this.state.X;
                this.state.S = this.state.H & ~this.state.aN;

                this.state.S = this.state.bY ^ this.state.S;

                this.state.S = this.state.S & ~this.state.Z;
                this.state.S = this.state.au ^ this.state.S;
                this.state.S = this.state.bt & ~this.state.S;
                this.state.S = this.state.X ^ this.state.S;
                this.state.u = this.state.S ^ this.state.u;
                // S = (e | u) & ~e reduces to u & ~e; for e = 0b1010 and u = 0b0110 it is 0b0100.
                // au, bY and cB then all get K | S and diverge: au picks up S and bK, bY picks up
                // u ^ e, and cB feeds aa.
                this.state.S = this.state.e | this.state.u;
                this.state.S = this.state.S & ~this.state.e;
                this.state.X = this.state.K | this.state.S;
                this.state.X = this.state.e ^ this.state.X;
                this.state.au = this.state.K | this.state.S;
                this.state.bY = this.state.K | this.state.S;
                this.state.cB = this.state.K | this.state.S;
                // t, bI, au, bk and S rebuild combinations of u, e and K under bK. S is reassigned
                // four times in this stretch, so each statement that reads S depends on which
                // assignment comes just before it.
                this.state.t = this.state.e & ~this.state.u;
                this.state.t = this.state.t & ~this.state.K;
                this.state.t = this.state.S ^ this.state.t;
                this.state.t = this.state.bK & ~this.state.t;
                this.state.S = this.state.u & this.state.e;
                this.state.aT = this.state.e & ~this.state.S;
                this.state.bI = this.state.K | this.state.aT;
                this.state.bI = this.state.S ^ this.state.bI;
                this.state.S = this.state.u & ~this.state.e;
                this.state.au = this.state.S ^ this.state.au;
                this.state.au = this.state.bK & ~this.state.au;
                this.state.bk = this.state.S & ~this.state.K;
                this.state.bk = this.state.bK & ~this.state.bk;
                this.state.S = this.state.S & ~this.state.K;
                this.state.S = this.state.aT ^ this.state.S;
                this.state.au = this.state.S ^ this.state.au;
                this.state.bk = this.state.S ^ this.state.bk;
                this.state.S = this.state.bK & this.state.u;
                this.state.aT = this.state.u ^ this.state.e;
                this.state.bY = this.state.aT ^ this.state.bY;
                this.state.S = this.state.bY ^ this.state.S;
                this.state.bY = this.state.bK & this.state.aT;
                this.state.bY = this.state.X ^ this.state.bY;
                // After the m gate, bu splits bY into two parts: t takes bu & ~bY and bY keeps bY
                // & ~bu. Both parts are later XOR-ed with aa, t to update al and bY to update ab.
                this.state.bY = this.state.bY & this.state.m;
                this.state.X = this.state.K | this.state.aT;
                this.state.X = this.state.u ^ this.state.X;
                this.state.t = this.state.X ^ this.state.t;
                this.state.bY = this.state.t ^ this.state.bY;
                this.state.t = this.state.bu & ~this.state.bY;
                this.state.bY = this.state.bY & ~this.state.bu;
                this.state.X = this.state.K | this.state.aT;
                this.state.X = this.state.e ^ this.state.X;
                this.state.aa = this.state.bK & ~this.state.X;
                this.state.aa = this.state.cB ^ this.state.aa;
                this.state.aa = this.state.m & this.state.aa;
                this.state.aa = this.state.au ^ this.state.aa;
                this.state.t = this.state.aa ^ this.state.t;
                this.state.al = this.state.t ^ this.state.al;
                // al now selects between pending pairs: each of cw, bM, aV, cs, aE, bh, cA and am
                // becomes partner ^ (al & x) or partner ^ (al & ~x), so bits where al is clear
                // take the partner directly. For al = 0b0101, cw = 0b0011 and ck = 0b1000 the
                // result is 0b1000 ^ 0b0001 = 0b1001.
                this.state.cw = this.state.al & this.state.cw;
                this.state.cw = this.state.ck ^ this.state.cw;

                this.state.bM = this.state.al & this.state.bM;
                this.state.bM = this.state.cz ^ this.state.bM;
                this.state.aV = this.state.al & ~this.state.aV;
                this.state.aV = this.state.cm ^ this.state.aV;
                this.state.cs = this.state.al & ~this.state.cs;
                this.state.cs = this.state.ch ^ this.state.cs;
                this.state.aE = this.state.al & ~this.state.aE;
                this.state.aE = this.state.aw ^ this.state.aE;
                this.state.bh = this.state.al & this.state.bh;
                this.state.bh = this.state.cj ^ this.state.bh;
                this.state.cA = this.state.al & ~this.state.cA;
                this.state.cA = this.state.by ^ this.state.cA;
                this.state.am = this.state.al & this.state.am;
                this.state.am = this.state.bO ^ this.state.am;

                this.state.bY = this.state.aa ^ this.state.bY;
                this.state.ab = this.state.bY ^ this.state.ab;

                // X and aT are finished with bK and m and then combined through bu. bk = X ^ (bu &
                // ~aT) is folded into l, and aT, after its own bu mask and XOR with X, gets bt
                // added and becomes the selector paired with aF below.
                this.state.X = this.state.bK & ~this.state.X;
                this.state.X = this.state.e ^ this.state.X;
                this.state.X = this.state.m & ~this.state.X;
                this.state.X = this.state.S ^ this.state.X;

                this.state.aT = this.state.bK & this.state.aT;
                this.state.aT = this.state.bI ^ this.state.aT;
                this.state.aT = this.state.m & this.state.aT;
                this.state.aT = this.state.bk ^ this.state.aT;
                this.state.bk = this.state.bu & ~this.state.aT;
                this.state.bk = this.state.X ^ this.state.bk;
                this.state.l = this.state.bk ^ this.state.l;

                // bk = P ^ (l & ~P) equals l | P, and S = P ^ (l & P) equals P & ~l; with l =
                // 0b1100 and P = 0b1010 they are 0b1110 and 0b0010. bI switches from l & P to l &
                // ~P after feeding bY.
                this.state.bk = this.state.l & ~this.state.P;
                this.state.bk = this.state.P ^ this.state.bk;

                this.state.bI = this.state.l & this.state.P;

                this.state.S = this.state.l & this.state.P;
                this.state.S = this.state.P ^ this.state.S;

                this.state.bY = this.state.S & ~this.state.bE;
                this.state.bY = this.state.bI ^ this.state.bY;

                this.state.S = this.state.S & ~this.state.bE;
                this.state.bI = this.state.l & ~this.state.P;
                this.state.aT = this.state.aT & ~this.state.bu;
                this.state.aT = this.state.X ^ this.state.aT;
                this.state.aT = this.state.aT ^ this.state.bt;
                // The pair aT, aF gives the masks X (aT & ~aF), aw (XOR), ch (AND) and cm (aF &
                // ~aT), plus aa, bO, by and cj with ap. aa = X | aF equals aT | aF, because X
                // already lacks aF's bits.
                this.state.X = this.state.aT & ~this.state.aF;
                this.state.aa = this.state.X | this.state.aF;
                this.state.bO = this.state.aT | this.state.aF;
                this.state.by = this.state.ap | this.state.bO;
                this.state.cj = this.state.ap | this.state.bO;
                this.state.aw = this.state.aT ^ this.state.aF;
                this.state.ch = this.state.aF & this.state.aT;
                this.state.cm = this.state.aF & ~this.state.aT;
                this.state.cj = this.state.cm ^ this.state.cj;
                this.state.cz = this.state.aF & ~this.state.cm;
                // ck = cc ^ (H & aN) uses cc = bY & f from the earlier block and, through bv, Z,
                // cC, bt and cD, updates bC. bC selects in the large block that follows.
                this.state.ck = this.state.H & this.state.aN;
                this.state.ck = this.state.cc ^ this.state.ck;
                this.state.bv = this.state.ck ^ this.state.bv;
                this.state.bv = this.state.bv & ~this.state.Z;
                this.state.bv = this.state.cC ^ this.state.bv;
                this.state.bv = this.state.bt & this.state.bv;
                this.state.bv = this.state.cD ^ this.state.bv;
                this.state.bC = this.state.bv ^ this.state.bC;

                // bv starts as a ^ bC and is not touched by the E-masked updates of cD, cC, ck and
                // ca until it is XOR-ed into ca. a is read here before it is itself rewritten from
                // bC and B.
                this.state.bv = this.state.a ^ this.state.bC;

                this.state.cD = this.state.K | this.state.bC;
                // cC, ck, ca and bL each follow the shape E | (p ^ (bC & x)): bC chooses between p
                // and p ^ x, and E forces bits on. For bC = 0b0110, W = 0b0011, bL = 0b1000 and E
                // = 0b0001: bC & ~W = 0b0100, XOR gives 0b1100, and OR with E gives 0b1101.
                this.state.cC = this.state.bC & ~this.state.W;
                this.state.cC = this.state.bL ^ this.state.cC;
                this.state.cC = this.state.E | this.state.cC;
                this.state.ck = this.state.ba & ~this.state.bC;
                this.state.ck = this.state.cF ^ this.state.ck;
                this.state.ck = this.state.E | this.state.ck;
                this.state.ca = this.state.bC & ~this.state.ca;
                this.state.ca = this.state.d ^ this.state.ca;
                this.state.cC = this.state.ca ^ this.state.cC;
                this.state.ca = this.state.bC & this.state.o;
                this.state.ca = this.state.s ^ this.state.ca;
                this.state.ca = this.state.E | this.state.ca;
                this.state.ca = this.state.bv ^ this.state.ca;
                this.state.bL = this.state.bC & ~this.state.bL;
                this.state.bL = this.state.W ^ this.state.bL;
                this.state.bL = this.state.E | this.state.bL;
                // W is overwritten with ba ^ (bC & ba), which is ba & ~bC, after its previous
                // value has served cC and bL. A few steps later it is replaced again by bC & ~aP,
                // the version read by s, d, cc, bX and cg.
                this.state.W = this.state.bC & this.state.ba;

                this.state.W = this.state.ba ^ this.state.W;

                this.state.bv = this.state.W & ~this.state.E;
                this.state.bv = this.state.W ^ this.state.bv;
                this.state.bv = this.state.bv | this.state.M;
                this.state.W = this.state.bC & ~this.state.aP;
                this.state.s = this.state.be & this.state.W;
                this.state.d = this.state.W ^ this.state.be;
                this.state.d = this.state.d & this.state.K;
                this.state.d = this.state.d & ~this.state.cF;
                this.state.cc = this.state.W & this.state.K;
                this.state.cg = this.state.bC & ~this.state.cg;
                this.state.cg = this.state.bH ^ this.state.cg;
                this.state.r = this.state.cg ^ this.state.r;
                this.state.bv = this.state.r ^ this.state.bv;
                // bi absorbs bv, the M-ORed W term XOR r, where r was just updated from bC, cg and
                // bH. bi, P, l and bE then produce a family of masks (t, i, cg, bH, au, cB, ai,
                // cl, bs, bk, bv, aH, cx, ce) that wait for bn.
                this.state.bi = this.state.bv ^ this.state.bi;
                this.state.bv = this.state.P ^ this.state.bi;

                // r = (P ^ bi ^ l) | bE, because bv already equals P ^ bi. With P = 0b1000, bi =
                // 0b0100 and l = 0b0010, r is 0b1110 plus bE's bits.
                this.state.r = this.state.bv ^ this.state.l;

                this.state.r = this.state.r | this.state.bE;
                this.state.cg = this.state.l & ~this.state.bv;
                this.state.bH = this.state.l & ~this.state.bv;
                this.state.bH = this.state.bv ^ this.state.bH;
                this.state.bH = this.state.bH | this.state.bE;
                // t = bi & ~P is reused repeatedly as a base. bI ^= t builds on bI = l & ~P from
                // above and gives (l ^ bi) & ~P before the bE mask.
                this.state.t = this.state.bi & ~this.state.P;
                this.state.bI = this.state.t ^ this.state.bI;
                this.state.bI = this.state.bE & this.state.bI;
                this.state.bI = this.state.bk ^ this.state.bI;
                this.state.au = this.state.bi & ~this.state.t;
                this.state.au = this.state.l & ~this.state.au;
                this.state.au = this.state.t ^ this.state.au;
                this.state.au = this.state.au | this.state.bE;
                this.state.cB = this.state.l & this.state.t;
                this.state.cB = this.state.cB & ~this.state.bE;
                this.state.ai = this.state.t & ~this.state.bE;
                this.state.ai = this.state.l ^ this.state.ai;

                this.state.cl = this.state.t ^ this.state.l;

                this.state.bs = this.state.cl | this.state.bE;
                this.state.bs = this.state.bk ^ this.state.bs;
                this.state.bk = this.state.l & ~this.state.t;
                this.state.bk = this.state.bv ^ this.state.bk;
                this.state.bv = this.state.bk | this.state.bE;
                this.state.bk = this.state.bk ^ this.state.bE;
                // i = P & ~bi. cg = i ^ (l & ~bv) updates S and is then replaced by bi | i, which
                // equals bi | P and serves aH, cx, cl and ce.
                this.state.i = this.state.P & ~this.state.bi;
                this.state.cg = this.state.i ^ this.state.cg;

                this.state.S = this.state.cg ^ this.state.S;
                this.state.cg = this.state.bi | this.state.i;
                this.state.aH = this.state.l & this.state.cg;
                this.state.aH = this.state.i ^ this.state.aH;
                this.state.cx = this.state.bE & this.state.cg;
                this.state.cx = this.state.cl ^ this.state.cx;

                this.state.cl = this.state.l & this.state.cg;
                this.state.cl = this.state.t ^ this.state.cl;
                this.state.cl = this.state.cl ^ this.state.bE;

                this.state.ce = this.state.l & this.state.cg;
                this.state.ce = this.state.bi ^ this.state.ce;

                this.state.ce = this.state.ce | this.state.bE;
                this.state.i = this.state.l & this.state.i;
                this.state.i = this.state.t ^ this.state.i;
                this.state.ce = this.state.i ^ this.state.ce;
                // i is reassigned three times in a row: first l & bi to finish au, then l & bi
                // again, XOR-ed with t = P & bi, so it ends as (l ^ P) & bi before bH absorbs it.
                this.state.i = this.state.l & this.state.bi;
                this.state.au = this.state.i ^ this.state.au;

                this.state.i = this.state.l & this.state.bi;
                this.state.t = this.state.P & this.state.bi;
                this.state.i = this.state.t ^ this.state.i;
                this.state.bH = this.state.i ^ this.state.bH;
                this.state.t = this.state.t ^ this.state.l;
                this.state.bv = this.state.t ^ this.state.bv;
                // t = bi | P, then l & ~t keeps the bits of l outside both. Because cg also equals
                // bi | P and the two are disjoint, XOR gives l | bi | P, so t becomes (l | bi | P)
                // & ~bE before aH is added.
                this.state.t = this.state.bi | this.state.P;
                this.state.t = this.state.l & ~this.state.t;
                this.state.t = this.state.cg ^ this.state.t;
                this.state.t = this.state.t & ~this.state.bE;
                this.state.t = this.state.aH ^ this.state.t;
                // aS, cc, aH, i, bX, bD and bU are built from be, bC, aP and cg (now aP & bC) with
                // K and cF masks. They combine into d, which after bK is folded into bn.
                this.state.aS = this.state.bC & ~this.state.aS;
                this.state.aS = this.state.aU ^ this.state.aS;
                this.state.aS = this.state.aS & ~this.state.E;
                // aU is overwritten with aP ^ bC after its old value has fed aS; it is used
                // through cc and rebuilt twice more from bn further on.
                this.state.aU = this.state.aP ^ this.state.bC;
                this.state.cc = this.state.aU ^ this.state.cc;
                this.state.cc = this.state.cF | this.state.cc;
                this.state.aH = this.state.be & this.state.bC;
                this.state.cg = this.state.aP & this.state.bC;
                this.state.aH = this.state.cg ^ this.state.aH;
                this.state.aH = this.state.K | this.state.aH;
                this.state.i = this.state.be & ~this.state.cg;
                this.state.i = this.state.cg ^ this.state.i;
                this.state.i = this.state.i & ~this.state.cF;
                this.state.bX = this.state.be & ~this.state.cg;
                this.state.bX = this.state.W ^ this.state.bX;
                this.state.bX = this.state.bX & ~this.state.K;
                this.state.bD = this.state.be & ~this.state.cg;
                this.state.bD = this.state.bC ^ this.state.bD;
                this.state.bX = this.state.bD ^ this.state.bX;
                this.state.d = this.state.bX ^ this.state.d;
                this.state.d = this.state.bK | this.state.d;
                this.state.bX = this.state.be & this.state.cg;
                this.state.bX = this.state.W ^ this.state.bX;
                this.state.bX = this.state.bX & ~this.state.K;
                this.state.bD = this.state.bC & ~this.state.cg;
                this.state.bD = this.state.be & ~this.state.bD;
                this.state.bU = this.state.be & this.state.cg;
                this.state.bU = this.state.K | this.state.bU;
                this.state.bU = this.state.aU ^ this.state.bU;
                this.state.i = this.state.bU ^ this.state.i;
                this.state.d = this.state.i ^ this.state.d;
                this.state.bn = this.state.d ^ this.state.bn;
                // bn selects in the next large run: aa, d, bU, aU, au, bv, an, bN, r, X, cm, ch,
                // ce, cB, cl, bH, S and bs each take bn & x or bn & ~x and XOR a partner, often
                // with ap ORed or masked in. For bn = 0b0011, aa = 0b0110 and cm = 0b1000: bn & aa
                // = 0b0010, and XOR with cm gives 0b1010 before ap is ORed in.
                this.state.aa = this.state.bn & this.state.aa;
                this.state.aa = this.state.cm ^ this.state.aa;
                this.state.aa = this.state.ap | this.state.aa;
                this.state.d = this.state.bn & ~this.state.cm;
                this.state.d = this.state.cm ^ this.state.d;
                this.state.i = this.state.ap | this.state.d;
                this.state.bU = this.state.bn & ~this.state.cm;

                this.state.aU = this.state.bn & this.state.cm;

                this.state.aU = this.state.aF ^ this.state.aU;
                this.state.au = this.state.bn & this.state.au;
                this.state.au = this.state.bv ^ this.state.au;
                this.state.bv = this.state.bn & this.state.aT;
                this.state.bv = this.state.aw ^ this.state.bv;
                this.state.bQ = this.state.ap | this.state.bv;
                this.state.bw = this.state.ap | this.state.bv;

                this.state.an = this.state.bn & this.state.aw;

                this.state.by = this.state.an ^ this.state.by;
                this.state.an = this.state.bn & this.state.X;
                this.state.bN = this.state.bn & this.state.aT;
                this.state.bN = this.state.bN & ~this.state.ap;
                this.state.bN = this.state.aU ^ this.state.bN;
                this.state.r = this.state.bn & ~this.state.r;
                this.state.r = this.state.ai ^ this.state.r;
                this.state.r = this.state.cf & this.state.r;
                this.state.X = this.state.X ^ this.state.bn;
                this.state.X = this.state.ap | this.state.X;
                this.state.X = this.state.d ^ this.state.X;
                this.state.d = this.state.bn & this.state.cm;
                this.state.d = this.state.cm ^ this.state.d;
                this.state.d = this.state.d & ~this.state.ap;
                this.state.ai = this.state.ap & ~this.state.bn;
                this.state.cm = this.state.bn & this.state.cm;
                this.state.cm = this.state.aT ^ this.state.cm;
                this.state.cm = this.state.ap | this.state.cm;
                this.state.aU = this.state.bn & ~this.state.aT;
                this.state.aU = this.state.aF ^ this.state.aU;
                this.state.aM = this.state.aU & this.state.ap;
                this.state.aM = this.state.bv ^ this.state.aM;

                this.state.bw = this.state.aU ^ this.state.bw;

                this.state.ch = this.state.bn & this.state.ch;
                this.state.ch = this.state.bO ^ this.state.ch;
                this.state.bQ = this.state.ch ^ this.state.bQ;
                this.state.ch = this.state.bn & ~this.state.aF;
                this.state.ch = this.state.aT ^ this.state.ch;
                this.state.cm = this.state.ch ^ this.state.cm;
                this.state.ce = this.state.bn & ~this.state.ce;
                this.state.ce = this.state.t ^ this.state.ce;
                this.state.ch = this.state.bn & ~this.state.aT;
                this.state.ch = this.state.bO ^ this.state.ch;
                this.state.cB = this.state.bn & ~this.state.cB;
                this.state.cB = this.state.bk ^ this.state.cB;
                this.state.r = this.state.cB ^ this.state.r;
                // o absorbs r, built from cB, bn, cf and ai; r is then reused as scratch for the
                // aw, cz and ch term.
                this.state.o = this.state.r ^ this.state.o;
                this.state.r = this.state.bn & ~this.state.aw;
                this.state.r = this.state.cz ^ this.state.r;
                this.state.r = this.state.ap | this.state.r;
                this.state.r = this.state.ch ^ this.state.r;
                this.state.ch = this.state.bn & this.state.aT;
                this.state.ch = this.state.aT ^ this.state.ch;
                this.state.i = this.state.ch ^ this.state.i;
                this.state.cl = this.state.cl | this.state.bn;
                this.state.cl = this.state.t ^ this.state.cl;
                this.state.bH = this.state.bn & ~this.state.bH;
                this.state.bH = this.state.bI ^ this.state.bH;
                this.state.bH = this.state.bH & this.state.cf;
                this.state.bH = this.state.au ^ this.state.bH;
                // bb receives au ^ (cf & (bI ^ (bn & ~bH))), which combines three of the waiting
                // bi-family masks under bn and cf.
                this.state.bb = this.state.bH ^ this.state.bb;
                this.state.S = this.state.bn & this.state.S;
                this.state.S = this.state.bY ^ this.state.S;
                this.state.S = this.state.cf & ~this.state.S;
                this.state.S = this.state.ce ^ this.state.S;
                // S is finished with an XOR of ay and then complemented into ce, so ce holds ~S:
                // if S's low four bits are 0b1010, ce's are 0b0101. bs and cl follow the same
                // pattern, with K in place of ay.
                this.state.S = this.state.S ^ this.state.ay;
                this.state.ce = ~this.state.S;
                this.state.bs = this.state.bn & ~this.state.bs;
                this.state.bs = this.state.cx ^ this.state.bs;
                this.state.bs = this.state.cf & ~this.state.bs;
                this.state.bs = this.state.cl ^ this.state.bs;
                this.state.bs = this.state.bs ^ this.state.K;
                this.state.cl = ~this.state.bs;
                this.state.aw = this.state.aw ^ this.state.bn;
                this.state.aa = this.state.aw ^ this.state.aa;
                // bR, aw, a and av are built from bC with cF, K, B, ba, E and M; a, ck and bL
                // chain into Z.
                this.state.bR = this.state.bC & this.state.bR;
                this.state.bR = this.state.cF ^ this.state.bR;
                this.state.bL = this.state.bR ^ this.state.bL;
                this.state.bL = this.state.M | this.state.bL;
                this.state.bR = this.state.be & this.state.bC;
                this.state.bR = this.state.bC ^ this.state.bR;
                this.state.bR = this.state.bR & ~this.state.K;
                this.state.bR = this.state.aP ^ this.state.bR;
                this.state.bR = this.state.cF | this.state.bR;
                this.state.aw = this.state.be & ~this.state.bC;
                this.state.aw = this.state.aw & ~this.state.K;
                this.state.a = this.state.bC & ~this.state.a;
                this.state.a = this.state.B ^ this.state.a;
                this.state.ck = this.state.a ^ this.state.ck;
                this.state.bL = this.state.ck ^ this.state.bL;

                this.state.Z = this.state.bL ^ this.state.Z;

                // bL and ck both start as Z & ~ae. bL is later XOR-ed with t and masked by aT,
                // while ck picks up s.
                this.state.bL = this.state.Z & ~this.state.ae;
                this.state.ck = this.state.Z & ~this.state.ae;
                this.state.av = this.state.bC & ~this.state.av;
                this.state.av = this.state.ba ^ this.state.av;
                this.state.av = this.state.av & ~this.state.E;
                // bA, aS and the M and cC terms update ad, which then settles four of the
                // al-selected values: cs, am, cw and aV each become partner ^ (ad & x) or its
                // AND-NOT form and are folded into bu, am (with cF), aI and k.
                this.state.bA = this.state.bC & ~this.state.bA;
                this.state.bA = this.state.af ^ this.state.bA;
                this.state.aS = this.state.bA ^ this.state.aS;
                this.state.aS = this.state.aS & ~this.state.M;
                this.state.aS = this.state.cC ^ this.state.aS;
                this.state.ad = this.state.aS ^ this.state.ad;
                this.state.cs = this.state.ad & ~this.state.cs;
                this.state.cs = this.state.cA ^ this.state.cs;
                this.state.bu = this.state.cs ^ this.state.bu;

                // cs, aE and cw are overwritten with the complements of bu, am and aI just after
                // those are finished, so each pair holds a value and its bitwise inverse; bu =
                // 0b0011 in the low bits gives cs = 0b1100 there.
                this.state.cs = ~this.state.bu;
                this.state.am = this.state.ad & this.state.am;
                this.state.am = this.state.aE ^ this.state.am;
                this.state.am = this.state.am ^ this.state.cF;
                this.state.aE = ~this.state.am;
                this.state.cw = this.state.ad & ~this.state.cw;
                this.state.cw = this.state.bh ^ this.state.cw;
                this.state.aI = this.state.cw ^ this.state.aI;

                this.state.cw = ~this.state.aI;
                this.state.aV = this.state.ad & this.state.aV;
                this.state.aV = this.state.bM ^ this.state.aV;
                this.state.k = this.state.aV ^ this.state.k;
                // aV is replaced by bC ^ be, which completes aH, and then by aP | bC. The second
                // value drives bM, cg, s and most of the K-masked terms that feed bR and f.
                this.state.aV = this.state.bC ^ this.state.be;
                this.state.aH = this.state.aV ^ this.state.aH;
                this.state.aV = this.state.aP | this.state.bC;

                this.state.bM = this.state.be & ~this.state.aV;
                this.state.bM = this.state.cg ^ this.state.bM;

                this.state.cg = this.state.be & this.state.aV;

                this.state.cg = this.state.aV ^ this.state.cg;
                this.state.cg = this.state.K | this.state.cg;
                this.state.cg = this.state.bM ^ this.state.cg;
                this.state.s = this.state.aV ^ this.state.s;
                this.state.s = this.state.s & ~this.state.cF;
                this.state.s = this.state.cg ^ this.state.s;

                // cg is rebuilt twice from be & ~aV. The first version, with aP, K and cy, is
                // folded into cc; the second, with W, K and aP, goes into bR, which after bK and s
                // updates f.
                this.state.cg = this.state.be & ~this.state.aV;
                this.state.cg = this.state.aP ^ this.state.cg;
                this.state.cg = this.state.cg & ~this.state.K;
                this.state.cg = this.state.cy ^ this.state.cg;
                this.state.cc = this.state.cg ^ this.state.cc;
                this.state.cg = this.state.be & ~this.state.aV;
                this.state.cg = this.state.W ^ this.state.cg;
                this.state.cg = this.state.cg & this.state.K;
                this.state.cg = this.state.aP ^ this.state.cg;
                this.state.bR = this.state.cg ^ this.state.bR;
                this.state.bR = this.state.bR | this.state.bK;
                this.state.bR = this.state.s ^ this.state.bR;
                this.state.f = this.state.bR ^ this.state.f;
                // With the new f, a long list of masks of f against aG, ae, Z and v is stored.
                // Several are equal when assigned (bR and bh both f & ~aG; cy and bM both Z & s),
                // but each is then updated differently, so they cannot share a field.
                this.state.bR = this.state.f & ~this.state.aG;
                // s = f & ~ae is the base for ck, W, cy, bM, cg, t and as. cg = Z & ~(f & ~s), and
                // f & ~s equals f & ae.
                this.state.s = this.state.f & ~this.state.ae;
                this.state.cg = this.state.f & ~this.state.s;
                this.state.cg = this.state.Z & ~this.state.cg;
                this.state.ck = this.state.s ^ this.state.ck;
                this.state.W = this.state.s ^ this.state.Z;
                this.state.cy = this.state.Z & this.state.s;
                this.state.bM = this.state.Z & this.state.s;
                this.state.bh = this.state.f & ~this.state.aG;
                this.state.bh = this.state.v ^ this.state.bh;
                this.state.cA = this.state.f & ~this.state.v;
                this.state.aS = this.state.f ^ this.state.v;
                this.state.cC = this.state.aG | this.state.aS;
                this.state.bA = this.state.aS & ~this.state.aG;
                this.state.af = this.state.aG | this.state.aS;
                this.state.ba = this.state.aS & ~this.state.aG;
                this.state.a = this.state.Z & this.state.f;
                this.state.cx = this.state.Z & ~this.state.f;
                this.state.bY = this.state.aG | this.state.f;
                this.state.bY = this.state.aS ^ this.state.bY;
                // aS is reused three times: as f ^ v, as v | f narrowed to f & ~v, and as Z & f.
                // Each version must be consumed before the next assignment.
                this.state.aS = this.state.v | this.state.f;
                this.state.bH = this.state.aG | this.state.aS;
                this.state.aS = this.state.aS & ~this.state.v;
                this.state.au = this.state.aG | this.state.aS;
                this.state.bH = this.state.aS ^ this.state.bH;
                this.state.aS = this.state.Z & this.state.f;
                this.state.bI = this.state.Z & ~this.state.f;
                // t = ae | f feeds ch, cz and bL, and is then replaced by s ^ (Z & ~f).
                this.state.t = this.state.ae | this.state.f;
                this.state.ch = this.state.t ^ this.state.Z;
                this.state.cz = this.state.Z & ~this.state.t;
                this.state.cz = this.state.ae ^ this.state.cz;
                this.state.cB = this.state.Z & ~this.state.t;

                this.state.bL = this.state.t ^ this.state.bL;

                this.state.bL = this.state.aT & ~this.state.bL;
                this.state.t = this.state.Z & ~this.state.f;
                this.state.t = this.state.s ^ this.state.t;
                // bk = f & v gives bO = v & ~f, which completes cC, ba and aU. bk then becomes ae
                // & ~f for the Z-based family (bO, cg, aS, bM, bv, cy, as, bI, cb).
                this.state.bk = this.state.f & this.state.v;
                this.state.bO = this.state.v & ~this.state.bk;
                this.state.cC = this.state.bO ^ this.state.cC;
                this.state.ba = this.state.bO ^ this.state.ba;
                this.state.aU = this.state.aG | this.state.bO;
                this.state.aU = this.state.bO ^ this.state.aU;
                this.state.bJ = this.state.bk ^ this.state.bJ;
                this.state.bk = this.state.ae & ~this.state.f;
                this.state.bO = this.state.Z & ~this.state.bk;
                this.state.cg = this.state.bk ^ this.state.cg;
                this.state.aS = this.state.bk ^ this.state.aS;
                this.state.bM = this.state.bk ^ this.state.bM;
                this.state.bv = this.state.bk | this.state.f;
                this.state.cy = this.state.bv ^ this.state.cy;
                this.state.bO = this.state.bv ^ this.state.bO;
                this.state.bO = this.state.aT & this.state.bO;
                this.state.bv = this.state.Z & ~this.state.bk;
                this.state.bv = this.state.bk ^ this.state.bv;
                this.state.as = this.state.Z & this.state.bk;
                this.state.as = this.state.s ^ this.state.as;
                this.state.bI = this.state.bk ^ this.state.bI;
                this.state.cb = this.state.bk ^ this.state.Z;
                this.state.aK = this.state.Z & this.state.f;
                this.state.aK = this.state.ae ^ this.state.aK;
                // aJ = ae ^ f feeds R, aO and cx and is then replaced by v & ~f for bR; ar = f ^
                // aG is kept for bh.
                this.state.aJ = this.state.ae ^ this.state.f;
                this.state.R = this.state.Z & this.state.aJ;
                this.state.R = this.state.ae ^ this.state.R;
                this.state.aO = this.state.aJ ^ this.state.Z;
                this.state.cx = this.state.aJ ^ this.state.cx;
                this.state.aJ = this.state.v & ~this.state.f;
                this.state.bR = this.state.aJ ^ this.state.bR;
                this.state.ar = this.state.f ^ this.state.aG;

                // K is updated in place only after all earlier reads of its old value. aV = (aP |
                // bC) & ~bC equals aP & ~bC, and K takes in aV, bD, cF, bX, bK and cc before being
                // folded into bl. Moving these statements up would change every earlier K-masked
                // term.
                this.state.aV = this.state.aV & ~this.state.bC;
                this.state.K = this.state.K | this.state.aV;
                this.state.K = this.state.bD ^ this.state.K;
                this.state.K = this.state.K & ~this.state.cF;
                this.state.bD = this.state.be & ~this.state.bC;
                this.state.bD = this.state.bC ^ this.state.bD;
                this.state.bX = this.state.bD ^ this.state.bX;
                this.state.K = this.state.bX ^ this.state.K;
                this.state.K = this.state.K & ~this.state.bK;
                this.state.K = this.state.cc ^ this.state.K;
                this.state.bl = this.state.K ^ this.state.bl;
                // K is reused as scratch for aL & ~bl right after bl absorbs it, and bD, bf and J
                // start from the same value; cc, bX and bo hold aL ^ bl and bl | aL.
                this.state.K = this.state.aL & ~this.state.bl;
                this.state.cc = this.state.aL ^ this.state.bl;
                this.state.bX = this.state.bl | this.state.aL;

                this.state.bD = this.state.aL & ~this.state.bl;
                this.state.bo = this.state.bl | this.state.aL;
                this.state.bf = this.state.aL & ~this.state.bl;
                // J = aL ^ (aL & ~bl) equals aL & bl; it is then masked by bi and inverted into bE
                // & ~J. For aL = 0b1100, bl = 0b1010, bi = 0b1111 and bE = 0b1111, J is 0b1000 and
                // the result is 0b0111.
                this.state.J = this.state.aL & ~this.state.bl;
                this.state.J = this.state.aL ^ this.state.J;
                this.state.J = this.state.J & this.state.bi;
                this.state.J = this.state.bE & ~this.state.J;
                // aA, av, ca and M combine into D. Every earlier term has already read the old D,
                // so D's update sits late in the sequence.
                this.state.aA = this.state.bC & ~this.state.aA;
                this.state.aA = this.state.B ^ this.state.aA;
                this.state.av = this.state.aA ^ this.state.av;
                this.state.av = this.state.av | this.state.M;
                this.state.av = this.state.ca ^ this.state.av;
                this.state.D = this.state.av ^ this.state.D;
                // D then selects in a block of T- and ab-gated terms built from at, L, cq, h, aX,
                // aQ and ct, ending in updates of bS, bg, av, aY, cq, B, bV, bA, cA, cC and af.
                this.state.av = this.state.at & ~this.state.D;
                this.state.av = this.state.L ^ this.state.av;
                this.state.av = this.state.T | this.state.av;
                this.state.ca = this.state.cq & ~this.state.D;
                this.state.ca = this.state.cq ^ this.state.ca;
                this.state.aA = this.state.ca & ~this.state.T;

                // cA here holds f & v-derived bits from the f block (f & ~v). D picks which of its
                // bits flip aU, and L masks the result.
                this.state.cA = this.state.cA & this.state.D;
                this.state.cA = this.state.aU ^ this.state.cA;
                this.state.cA = this.state.L & this.state.cA;
                this.state.B = this.state.D | this.state.at;
                this.state.B = this.state.h ^ this.state.B;
                this.state.B = this.state.T & ~this.state.B;
                this.state.bA = this.state.D & ~this.state.bA;
                this.state.bA = this.state.bH ^ this.state.bA;
                this.state.bH = this.state.aX & ~this.state.D;
                // bV = (D | L) ^ L equals D & ~L; for D = 0b0110 and L = 0b0011 it is 0b0100. It
                // is folded into aA and bS before being narrowed by T.
                this.state.bV = this.state.D | this.state.L;
                this.state.bV = this.state.L ^ this.state.bV;
                this.state.aA = this.state.bV ^ this.state.aA;
                this.state.bS = this.state.bV ^ this.state.bS;
                this.state.bS = this.state.ab & ~this.state.bS;
                this.state.bS = this.state.aA ^ this.state.bS;
                this.state.bV = this.state.bV & ~this.state.T;
                // aA is reassigned to D | h to seed bg, n and a new aA, which is gated by T and ab
                // and then joined with aq and bx.
                this.state.aA = this.state.D | this.state.h;
                this.state.bg = this.state.T & ~this.state.aA;
                this.state.bg = this.state.aX ^ this.state.bg;
                this.state.bg = this.state.ab & this.state.bg;
                this.state.n = this.state.T & ~this.state.aA;
                this.state.n = this.state.bH ^ this.state.n;
                this.state.bg = this.state.n ^ this.state.bg;
                this.state.aA = this.state.T & ~this.state.aA;
                this.state.aA = this.state.L ^ this.state.aA;
                this.state.aA = this.state.ab & ~this.state.aA;
                this.state.aq = this.state.D | this.state.aq;
                this.state.aq = this.state.at ^ this.state.aq;
                this.state.bx = this.state.aq ^ this.state.bx;
                this.state.aA = this.state.bx ^ this.state.aA;
                // bx switches to ct ^ D and feeds bV, aQ and ba; ct itself is overwritten only
                // after those reads.
                this.state.bx = this.state.ct ^ this.state.D;
                this.state.bV = this.state.bx ^ this.state.bV;
                this.state.cC = this.state.cC & ~this.state.D;
                this.state.cC = this.state.aU ^ this.state.cC;
                this.state.cC = this.state.L & ~this.state.cC;
                this.state.aU = this.state.aQ & ~this.state.D;
                this.state.aU = this.state.cq ^ this.state.aU;
                this.state.aY = this.state.aU ^ this.state.aY;
                this.state.aY = this.state.ab & this.state.aY;
                this.state.av = this.state.aU ^ this.state.av;
                this.state.aQ = this.state.aQ & ~this.state.D;
                this.state.aQ = this.state.T & ~this.state.aQ;
                this.state.aQ = this.state.bx ^ this.state.aQ;
                this.state.bh = this.state.D & this.state.bh;

                this.state.bh = this.state.ar ^ this.state.bh;

                // ar is overwritten with T | D after its f ^ aG value has fed bh.
                this.state.ar = this.state.T | this.state.D;

                this.state.aY = this.state.ar ^ this.state.aY;

                this.state.af = this.state.D | this.state.af;
                this.state.af = this.state.aJ ^ this.state.af;
                this.state.af = this.state.L & this.state.af;
                this.state.af = this.state.bh ^ this.state.af;
                this.state.aJ = this.state.D & this.state.aJ;
                this.state.aJ = this.state.au ^ this.state.aJ;
                this.state.aJ = this.state.L & ~this.state.aJ;
                this.state.aJ = this.state.bA ^ this.state.aJ;
                this.state.bA = this.state.cq & ~this.state.D;
                this.state.bA = this.state.ct ^ this.state.bA;
                this.state.bA = this.state.bA & ~this.state.T;
                this.state.bA = this.state.ca ^ this.state.bA;
                this.state.bA = this.state.ab & ~this.state.bA;
                // bR and ba, prepared from f and v in the previous block, are now gated by D and
                // folded into cC and cA; both still carry parts such as bJ and bY computed much
                // earlier.
                this.state.bR = this.state.D & this.state.bR;
                this.state.bR = this.state.bY ^ this.state.bR;
                this.state.cC = this.state.bR ^ this.state.cC;
                this.state.ba = this.state.D & ~this.state.ba;
                this.state.ba = this.state.bJ ^ this.state.ba;
                this.state.cA = this.state.ba ^ this.state.cA;
                this.state.ba = this.state.at & ~this.state.D;
                this.state.ba = this.state.aX ^ this.state.ba;
                this.state.ba = this.state.ba & ~this.state.T;
                this.state.ba = this.state.bx ^ this.state.ba;
                this.state.bA = this.state.ba ^ this.state.bA;
                this.state.ct = this.state.D | this.state.ct;
                this.state.ct = this.state.at ^ this.state.ct;
                this.state.B = this.state.ct ^ this.state.B;
                this.state.B = this.state.ab & ~this.state.B;
                this.state.B = this.state.bV ^ this.state.B;
                this.state.bV = this.state.h & ~this.state.D;
                this.state.bV = this.state.h ^ this.state.bV;
                this.state.bV = this.state.bV & ~this.state.T;
                this.state.bV = this.state.D ^ this.state.bV;
                this.state.bV = this.state.ab & this.state.bV;
                this.state.bV = this.state.av ^ this.state.bV;
                // cq is narrowed in place only after all reads of its previous value (by ca, aU
                // and bA), then gated by T and ab and combined with aQ.
                this.state.cq = this.state.cq & ~this.state.D;
                this.state.cq = this.state.cq & this.state.T;
                this.state.cq = this.state.ab & ~this.state.cq;
                this.state.cq = this.state.aQ ^ this.state.cq;
                // aQ = be & (aP & ~bC) finishes two branches: with cF, aV and bK it forms cD, and
                // with cF and aH it forms aw. Their XOR updates x.
                this.state.aQ = this.state.aP & ~this.state.bC;
                this.state.aQ = this.state.be & this.state.aQ;
                this.state.cD = this.state.aQ ^ this.state.cD;
                this.state.cD = this.state.cF | this.state.cD;
                this.state.cD = this.state.aV ^ this.state.cD;
                this.state.cD = this.state.cD & ~this.state.bK;
                this.state.aw = this.state.aQ ^ this.state.aw;
                this.state.aw = this.state.cF | this.state.aw;
                this.state.aw = this.state.aH ^ this.state.aw;
                this.state.cD = this.state.aw ^ this.state.cD;
                this.state.x = this.state.cD ^ this.state.x;
                // aN = H & ~aN is the last write and stays in the state. aN still holds bY ^ f
                // with the bY and f values of that earlier step, so it becomes H & ~(bY ^ f) for
                // those values.
                this.state.aN = this.state.H & ~this.state.aN;
            }
        }
        return;
    }
}
