// Stand-in Parse backend settings for local runs and tests (read by the real parse-server CLI).
module.exports = {
  appId: 'voks',
  clientKey: 'voks-client',
  masterKey: 'voks-master',
  databaseURI: 'postgres://postgres@127.0.0.1:54329/parse',
  host: '127.0.0.1',
  port: 1337,
  mountPath: '/parse',
  serverURL: 'http://127.0.0.1:1337/parse',
  allowClientClassCreation: true,
};
