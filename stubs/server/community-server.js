// Stand-in for the app's community server (https://www.community.example/), for running the app
// under Robolectric. Node 20 built-ins only. State lives in memory, seeded from
// community-data.json; TLS key/cert come from run/ (made by start-server.sh). Listens on 127.0.0.1:443.
'use strict';
const https = require('https'), fs = require('fs'), path = require('path'), crypto = require('crypto'), zlib = require('zlib');

const RUN = path.join(__dirname, 'run');
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'community-data.json'), 'utf8'));
const PAGE = 10, ACCESS_TTL = 3600, START = Math.floor(Date.now() / 1000);
const STATE_LABEL = { open: 'Abierta', in_progress: 'En progreso', in_board: 'En junta directiva', pending: 'Pendiente',
  solved: 'Resuelta', closed: 'Cerrada', after_sales: 'Postventa' };

const ago = s => { const [, n, u] = /^(\d+)([mhd])$/.exec(s); return START - n * { m: 60, h: 3600, d: 86400 }[u]; };
let lastStamp = 0; // strictly increasing "now", so the recents date cursor never splits equal dates
const now = () => (lastStamp = Math.max(Math.floor(Date.now() / 1000), lastStamp + 1));
const pad = n => String(n).padStart(2, '0');
const fmt = t => { const d = new Date(t * 1000); // yyyy-MM-dd HH:mm:ss, local time
  return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`; };

// A solid-colour size x size PNG for '#rrggbb'.
function png(hex, size = 16) {
  const chunk = (type, body) => { const tb = Buffer.concat([Buffer.from(type), body]), len = Buffer.alloc(4), crc = Buffer.alloc(4);
    len.writeUInt32BE(body.length); crc.writeUInt32BE(zlib.crc32(tb)); return Buffer.concat([len, tb, crc]); };
  const ihdr = Buffer.alloc(13); ihdr.writeUInt32BE(size, 0); ihdr.writeUInt32BE(size, 4); ihdr.set([8, 2, 0, 0, 0], 8);
  const row = Buffer.concat([Buffer.from([0]), Buffer.from(hex.slice(1).repeat(size), 'hex')]);
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(size).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

// ---- state ----
const users = new Map(data.users.map(u => [u.id, u]));
const images = new Map(Object.entries(data.images).map(([id, c]) => [+id, { type: 'image/png', data: png(c) }]));
const communities = data.communities, issues = new Map(), feed = [];
const access = new Map(), refresh = new Map(), pushTokens = new Map();
for (const c of communities) {
  for (const i of c.issues) issues.set(i.id, { ...i, community: c.id, created: ago(i.ago),
    notes: (i.notes || []).map(n => ({ author: n.author, content: n.content, created: ago(n.ago) })),
    records: (i.records || []).map(r => ({ author: r.author, updated: ago(r.ago), image: r.image })) });
  for (const f of c.feed) feed.push({ ...f, community: c.id, date: ago(f.ago) });
  c.count = 0;
}
// number issues within their community in creation order
[...issues.values()].sort((a, b) => a.created - b.created).forEach(i => { i.number = ++communities.find(c => c.id === i.community).count; });
let lastIssueId = Math.max(...issues.keys()), lastImageId = Math.max(...images.keys());

const person = uid => ({ name: users.get(uid).name, surname: users.get(uid).surname });
const fullName = uid => `${users.get(uid).name} ${users.get(uid).surname}`;
const communitiesOf = uid => communities.filter(c => c.residents.some(r => r.user === uid));
const mine = (uid, cid) => communitiesOf(uid).some(c => c.id === cid);
// the community in which residentAddressUserId rau belongs to user uid
const byResident = (uid, rau) => communities.find(c => c.residents.some(r => r.user === uid && r.residentAddressUserId === +rau));
const ownIssue = (uid, f) => { const i = issues.get(+f.issueId); return i && mine(uid, i.community) && i; }
const posted = (uid, f, i) => byResident(uid, f.residentAddressUserId)?.id === i.community; // rau is the user's, in the issue's community
const fail = (code, error) => [code, { error }];

function issueJson(i) {
  return { id: i.id, title: i.title, content: i.content, category: i.category, state: i.state, number: String(i.number),
    author: person(i.author), created: { timestamp: i.created },
    notes: i.notes.map(n => ({ author: person(n.author), content: n.content, created: { timestamp: n.created } })),
    records: i.records.map(r => ({ author: person(r.author), updated: { timestamp: r.updated }, changes: { image: r.image } })) };
}
function addImage(uid, file, t) {
  images.set(++lastImageId, { type: file.type, data: file.data });
  return { author: uid, updated: t, image: lastImageId };
}

// ---- tokens ----
const newToken = () => crypto.randomBytes(20).toString('hex');
function grant(uid) {
  const a = newToken(), r = newToken();
  access.set(a, { uid, exp: Date.now() / 1000 + ACCESS_TTL }); refresh.set(r, uid);
  return { access_token: a, expires_in: ACCESS_TTL, token_type: 'bearer', refresh_token: r };
}
function session(t) {
  const s = access.get(t);
  if (!s || s.exp < Date.now() / 1000) { access.delete(t); return undefined; } // unknown or expired
  return s.uid;
}
function oauth(q) {
  if (q.client_id !== data.client.id || q.client_secret !== data.client.secret) return fail(401, 'invalid_client');
  if (q.grant_type === 'password') {
    const u = data.users.find(u => u.username === q.username && u.password === q.password);
    return u ? [200, grant(u.id)] : fail(401, 'invalid_grant');
  }
  if (q.grant_type === 'refresh_token') {
    const uid = refresh.get(q.refresh_token);
    if (uid === undefined) return fail(401, 'invalid_grant');
    refresh.delete(q.refresh_token);
    return [200, grant(uid)];
  }
  return fail(400, 'unsupported_grant_type');
}

// ---- bodies ----
function multipart(body, type) {
  const delim = Buffer.from('\r\n--' + /boundary="?([^";]+)/.exec(type)[1]);
  const buf = Buffer.concat([Buffer.from('\r\n'), body]); // so the first delimiter also starts with CRLF
  const out = { fields: {}, files: {} };
  for (let pos = buf.indexOf(delim), next; pos >= 0 && buf[pos + delim.length] !== 0x2d; pos = next) { // 0x2d: '-' of the closing '--'
    next = buf.indexOf(delim, pos + delim.length);
    if (next < 0) break;
    const part = buf.subarray(pos + delim.length + 2, next), split = part.indexOf('\r\n\r\n');
    const head = part.subarray(0, split).toString(), content = part.subarray(split + 4);
    const name = /[; ]name="([^"]*)"/.exec(head)[1], filename = /filename="([^"]*)"/.exec(head);
    const type = (/content-type:\s*(\S+)/i.exec(head) || [])[1] || 'application/octet-stream';
    if (filename) out.files[name] = { filename: filename[1], type, data: content };
    else out.fields[name] = content.toString();
  }
  return out;
}
const parseForm = (body, type) => type.startsWith('multipart/form-data') ? multipart(body, type)
  : { fields: Object.fromEntries(new URLSearchParams(body.toString())), files: {} };

// ---- API (each handler returns [status, JSON value] or [status, Buffer, content type]) ----
const routes = {
  'GET /api/v1/user.json': ({ uid }) => {
    const u = users.get(uid), c = communitiesOf(uid)[0];
    return [200, { id: u.id, name: u.name, surname: u.surname, email: u.email,
      favourite_residents_association: c && { id: c.id, name: c.name, property_manager: { property_manager: c.property_manager } } }];
  },
  'GET /api/v1/residentassociations.json': ({ uid }) => [200, communitiesOf(uid).map(c => ({ id: c.id, name: c.name,
    addresses: { complete_address: c.complete_address, users: { id: c.residents.find(r => r.user === uid).residentAddressUserId } } }))],
  'GET /api/v1/issues': ({ uid, q }) => {
    if (q.id !== undefined) {
      const i = issues.get(+q.id);
      return i && mine(uid, i.community) ? [200, [issueJson(i)]] : fail(404, 'issue not found');
    }
    const cid = +q.residentAssociationId, page = Math.max(1, parseInt(q.page) || 1);
    if (!mine(uid, cid)) return fail(404, 'community not found');
    const list = [...issues.values()].filter(i => i.community === cid).sort((a, b) => b.created - a.created || b.id - a.id);
    return [200, list.slice((page - 1) * PAGE, page * PAGE).map(issueJson)];
  },
  'GET /api/v1/issues/categories': () => [200, data.categories],
  'POST /api/v1/issues/new': ({ uid, form: { fields: f, files } }) => {
    const c = byResident(uid, f.residentAddressUserId);
    if (!c || !f.title || !f.category) return fail(400, 'residentAddressUserId (yours), title and category are required');
    const t = now(), i = { id: ++lastIssueId, community: c.id, number: ++c.count, title: f.title, content: f.content || '',
      category: f.category, state: 'open', author: uid, created: t, notes: [], records: [] };
    if (files.image) i.records.push(addImage(uid, files.image, t));
    issues.set(i.id, i);
    return [201, issueJson(i)];
  },
  'POST /api/v1/issues/comment/add': ({ uid, form: { fields: f } }) => {
    const i = ownIssue(uid, f);
    if (!i) return fail(404, 'issue not found');
    if (!posted(uid, f, i) || !f.comment) return fail(400, 'residentAddressUserId (yours) and comment are required');
    const n = { author: uid, content: f.comment, created: now() };
    i.notes.push(n);
    return [201, { issue_id: i.id, author: person(uid), content: n.content, created: { timestamp: n.created } }];
  },
  'POST /api/v1/issues/image/add': ({ uid, form: { fields: f, files } }) => {
    const i = ownIssue(uid, f);
    if (!i) return fail(404, 'issue not found');
    if (!posted(uid, f, i) || !files.image) return fail(400, 'residentAddressUserId (yours) and an image file are required');
    const r = addImage(uid, files.image, now());
    i.records.push(r);
    return [201, { issue_id: i.id, author: person(uid), updated: { timestamp: r.updated }, changes: { image: r.image } }];
  },
  'GET /api/v1/asset/image': ({ q }) => { // thumbnail=false is accepted; the stored bytes are always sent as they are
    const img = images.get(+q.imageId);
    return img ? [200, img.data, img.type] : fail(404, 'image not found');
  },
  'GET /api/v1/asset/avatar': ({ q }) => { // accepts a user id or a residentAddressUserId
    const id = +q.residentAddressUserId;
    const u = users.get(id) || users.get(communities.flatMap(c => c.residents).find(r => r.residentAddressUserId === id)?.user);
    return u ? [200, png(u.avatar, 32), 'image/png'] : fail(404, 'user not found');
  },
  'GET /api/v1/recents': ({ uid, q }) => {
    const cids = communitiesOf(uid).map(c => c.id);
    const fromIssues = [...issues.values()].filter(i => cids.includes(i.community)).map(i => ({ entry_id: i.id, type: 'issue',
      title: i.title, content: i.content, author: fullName(i.author), state: STATE_LABEL[i.state], interactions: i.notes.length,
      t: Math.max(i.created, ...i.notes.map(n => n.created), ...i.records.map(r => r.updated)) })); // t: latest activity
    const others = feed.filter(f => cids.includes(f.community)).map(f => ({ entry_id: f.id, type: f.type, title: f.title,
      content: f.content, author: f.author, state: f.state, interactions: f.interactions || 0, t: f.date }));
    const all = fromIssues.concat(others).sort((a, b) => b.t - a.t);
    const before = q.date ? Date.parse(q.date.replace(' ', 'T')) / 1000 : Infinity; // no offset: local time
    if (Number.isNaN(before)) return fail(400, 'date must be yyyy-MM-dd HH:mm:ss');
    const older = all.filter(e => e.t < before);
    const items = older.slice(0, PAGE).map(({ t, ...e }) => ({ ...e, date: { date: fmt(t) } }));
    return [200, items];
  },
  'GET /api/v1/firebasetoken': ({ uid, q }) => {
    if (!q.token) return fail(400, 'token is required');
    const list = pushTokens.get(uid) || [];
    if (!list.includes(q.token)) list.push(q.token);
    pushTokens.set(uid, list);
    return [200, list];
  },
};

function handle(req, body) {
  const url = new URL(req.url, 'https://www.community.example'), q = Object.fromEntries(url.searchParams);
  // the token endpoint takes its parameters from a form POST body only, never from the address
  if (req.method === 'POST' && url.pathname === '/oauth/v2/token') return oauth(parseForm(body, req.headers['content-type'] || '').fields);
  const uid = url.pathname.startsWith('/api/') ? session(q.access_token) : undefined;
  if (url.pathname.startsWith('/api/') && uid === undefined) return fail(401, 'invalid or expired access_token');
  const route = routes[`${req.method} ${url.pathname}`];
  return route ? route({ uid, q, form: parseForm(body, req.headers['content-type'] || '') }) : fail(404, 'not found');
}

https.createServer({ key: fs.readFileSync(path.join(RUN, 'key.pem')), cert: fs.readFileSync(path.join(RUN, 'cert.pem')) }, (req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c)).on('end', () => {
    let out;
    try { out = handle(req, Buffer.concat(chunks)); } catch (e) { console.error(e); out = fail(500, String(e.message)); }
    const [code, payload, type] = out;
    res.writeHead(code, { 'Content-Type': type || 'application/json; charset=utf-8' });
    res.end(type ? payload : JSON.stringify(payload));
    console.log(new Date().toISOString(), req.method, req.url.split('?')[0], code);
  });
}).listen(443, '127.0.0.1', () => console.log('community stand-in listening on https://127.0.0.1:443'));
